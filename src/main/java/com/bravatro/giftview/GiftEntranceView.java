/*
 * Shows the gift entrance as selected while the given list version is newer than the version
 * stored for the scene, and stores the current version on click so the mark clears.
 */
package com.bravatro.giftview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.app.util.SPManager;

/**
 * 礼物入口按钮：礼物列表有新版本（version 比看过的大）时显示为选中（带"新"标记），点开后记为看过
 */
public class GiftEntranceView extends ImageView {

    private String scene;
    private long version;

    public GiftEntranceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateEntrance(long version, String scene) {
        this.version = version;
        this.scene = scene;
        // The per-scene key keeps each scene's version separate; with 3 stored, version 5 marks
        // the button and version 3 does not.
        setSelected(version > SPManager.getInstance().getLong("gift_entrance_" + scene));
    }

    @Override
    public boolean performClick() {
        // Before updateEntrance runs there is no scene, and a click stores nothing.
        if (scene != null) {
            SPManager.getInstance().putLong("gift_entrance_" + scene, version);
            setSelected(false);
        }
        return super.performClick();
    }
}
