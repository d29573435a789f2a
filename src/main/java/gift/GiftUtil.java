/*
 * Writes and reads a dim percentage as a query parameter on effect URLs.
 */
package gift;

import android.net.Uri;
import android.text.TextUtils;

/**
 * 礼物工具
 */
public class GiftUtil {

    /** 特效地址里表示调暗程度（百分比）的参数 */
    public static final String DIM_PARAM = "dim";

    /**
     * 调暗的特效：在特效地址上带上调暗的百分比，播放时按它降低特效的不透明度；空地址原样返回
     */
    public static String dimSvgaUrl(String url, int percent) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        // Appends without removing an existing dim, so dimming twice leaves two dim parameters,
        // and getQueryParameter reads the first.
        return Uri.parse(url).buildUpon().appendQueryParameter(DIM_PARAM, String.valueOf(percent)).build().toString();
    }

    /**
     * 特效播放时的不透明度：没有调暗参数时为 1
     */
    public static float getSvgaAlpha(String url) {
        String dim = TextUtils.isEmpty(url) ? null : Uri.parse(url).getQueryParameter(DIM_PARAM);
        if (TextUtils.isEmpty(dim)) {
            return 1f;
        }
        try {
            // Opacity is (100 - dim) / 100, floored at 0: dim 30 gives 0.7, and dim 150 gives 0.
            return Math.max(0, 100 - Integer.parseInt(dim)) / 100f;
        } catch (NumberFormatException e) {
            return 1f;
        }
    }
}
