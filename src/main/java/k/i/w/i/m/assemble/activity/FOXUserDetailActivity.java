package k.i.w.i.m.assemble.activity;

import k.i.w.i.m.assemble.R;

/**
 * 用户详情
 */
public class FOXUserDetailActivity extends TitleOnlyActivity {

    public FOXUserDetailActivity() {
        super(R.string.title_user_detail);
    }
}
