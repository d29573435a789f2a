/*
 * A title-only red packet rain page, with a back button that closes it.
 */
package k.i.w.i.m.assemble.activity;

import k.i.w.i.m.assemble.R;

/**
 * 红包雨
 */
public class KiwiRedpacketRainActivity extends TitleOnlyActivity {

    public KiwiRedpacketRainActivity() {
        super(R.string.title_redpacket_rain);
    }
}
