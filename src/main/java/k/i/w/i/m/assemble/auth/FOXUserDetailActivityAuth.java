package k.i.w.i.m.assemble.auth;

import k.i.w.i.m.assemble.R;
import k.i.w.i.m.assemble.activity.TitleOnlyActivity;

/**
 * 用户详情
 */
public class FOXUserDetailActivityAuth extends TitleOnlyActivity {

    public FOXUserDetailActivityAuth() {
        super(R.string.title_user_detail);
    }
}
