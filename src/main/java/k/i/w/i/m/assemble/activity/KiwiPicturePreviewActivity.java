/*
 * A title-only picture preview page, with a back button that closes it.
 */
package k.i.w.i.m.assemble.activity;

import k.i.w.i.m.assemble.R;

/**
 * 图片预览
 */
public class KiwiPicturePreviewActivity extends TitleOnlyActivity {

    public KiwiPicturePreviewActivity() {
        super(R.string.title_picture_preview);
    }
}
