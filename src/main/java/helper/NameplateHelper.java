/*
 * Forwards to NameplateUtil.load.
 */
package helper;

import com.app.svga.SVGAImageView;

import nameplate.NameplateUtil;

/**
 * NameplateUtil 的另一个名字
 */
public class NameplateHelper {
    public static void loadNameplate(SVGAImageView view, String url) {
        NameplateUtil.load(view, url);
    }
}
