/*
 * Example: 3 gives the low background, 4 to 7 the mid one, 8 and up the high one, and 0 or below
 * gives 0.
 */
package livehelper;

import k.i.w.i.m.live.R;

/**
 * 贵族等级对应的弹幕底图：没有贵族为 0（不显示），4 级起、8 级起各换一种
 */
public class NobleHelper {
    public static int getBadgeRes(int nobleLevel) {
        if (nobleLevel <= 0) {
            return 0;
        }
        if (nobleLevel >= 8) {
            return R.mipmap.bg_barrage_noble_high;
        }
        return nobleLevel >= 4 ? R.mipmap.bg_barrage_noble_mid : R.mipmap.bg_barrage_noble_low;
    }
}
