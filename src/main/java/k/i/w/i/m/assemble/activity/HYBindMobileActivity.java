package k.i.w.i.m.assemble.activity;

import k.i.w.i.m.assemble.R;

/**
 * 绑定手机
 */
public class HYBindMobileActivity extends TitleOnlyActivity {

    public HYBindMobileActivity() {
        super(R.string.title_bind_mobile);
    }
}
