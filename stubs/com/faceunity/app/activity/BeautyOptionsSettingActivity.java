package com.faceunity.app.activity;

import com.app.core.R;

import k.i.w.i.m.assemble.activity.TitleOnlyActivity;

/**
 * Stand-in for the FaceUnity beauty SDK's beauty options screen (an outside SDK that can't be had
 * here): a plain screen with its title and a back arrow, no beauty settings.
 */
public class BeautyOptionsSettingActivity extends TitleOnlyActivity {

    public BeautyOptionsSettingActivity() {
        super(R.string.title_beauty_setting);
    }
}
