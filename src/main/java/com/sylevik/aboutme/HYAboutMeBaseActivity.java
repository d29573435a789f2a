/*
 * Base for about-me pages: after the base setup it puts the activity's own title into the title
 * bar and adds a left back icon that finishes the page.
 */
package com.sylevik.aboutme;

import android.os.Bundle;

import com.app.activity.BaseActivity;
import com.app.core.R;

/**
 * “关于我”一类页面的基类：标题取页面在清单里的名字，左上角返回
 */
public class HYAboutMeBaseActivity extends BaseActivity {

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        setTitle(String.valueOf(getTitle()));
        setLeftPic(R.mipmap.icon_back_black, v -> finish());
    }
}
