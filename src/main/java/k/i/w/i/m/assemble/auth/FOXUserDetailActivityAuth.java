package k.i.w.i.m.assemble.auth;

import k.i.w.i.m.assemble.activity.FOXUserDetailActivity;

/**
 * 用户详情
 */
public class FOXUserDetailActivityAuth extends FOXUserDetailActivity {
}
