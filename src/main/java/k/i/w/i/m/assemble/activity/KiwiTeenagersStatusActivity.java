/*
 * A title-only teenager mode status page, sharing the teenager mode title.
 */
package k.i.w.i.m.assemble.activity;

import k.i.w.i.m.assemble.R;

/**
 * 青少年模式
 */
public class KiwiTeenagersStatusActivity extends TitleOnlyActivity {

    public KiwiTeenagersStatusActivity() {
        super(R.string.title_teenagers);
    }
}
