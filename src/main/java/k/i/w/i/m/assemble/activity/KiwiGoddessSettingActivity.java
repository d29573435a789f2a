package k.i.w.i.m.assemble.activity;

import k.i.w.i.m.assemble.R;

/**
 * 女神设置
 */
public class KiwiGoddessSettingActivity extends TitleOnlyActivity {

    public KiwiGoddessSettingActivity() {
        super(R.string.title_goddess_setting);
    }
}
