/*
 * Shows a nameplate in an SVGAImageView: an empty URL hides the view, a URL containing ".svga"
 * loads as an animation, and any other URL loads as a still image.
 */
package nameplate;

import android.text.TextUtils;
import android.view.View;

import com.app.svga.SVGAImageView;

import image.ImageLoader;

/**
 * 铭牌：没有地址时隐藏，.svga 地址按动画播放，其余按图片显示
 */
public class NameplateUtil {
    public static void load(SVGAImageView view, String url) {
        if (view == null) {
            return;
        }
        view.setAutoPlay(true);
        if (TextUtils.isEmpty(url)) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        if (url.contains(".svga")) {
            view.loadSvga(url);
        } else {
            new ImageLoader(-1).displayImage(url, view);
        }
    }
}
