/*
 * A title-only teenager mode page, with a back button that closes it.
 */
package k.i.w.i.m.assemble.activity;

import k.i.w.i.m.assemble.R;

/**
 * 青少年模式
 */
public class KiwiTeenagersActivity extends TitleOnlyActivity {

    public KiwiTeenagersActivity() {
        super(R.string.title_teenagers);
    }
}
