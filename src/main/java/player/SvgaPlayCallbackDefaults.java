/*
 * Static no-op bodies that a SvgaPlayCallback implementation can forward onPause, onRepeat and
 * onStep to; the callback argument is ignored.
 */
package player;

/**
 * SvgaPlayCallback 各回调的默认做法：什么也不做
 */
public final class SvgaPlayCallbackDefaults {

    public static void onPause(SvgaPlayCallback callback) {
    }

    public static void onRepeat(SvgaPlayCallback callback) {
    }

    public static void onStep(SvgaPlayCallback callback, int frame, double percentage) {
    }
}
