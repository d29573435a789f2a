/*
 * Back presses go through setResult, which returns RESULT_OK and finishes without the default back
 * handling.
 */
package com.valroto.m.album;

import com.app.activity.BaseActivity;

/**
 * 我的相册页的基类：返回时告诉打开它的页面相册已看过（可能有变化），由它刷新
 */
public class MyAlbumBaseActivityFox extends BaseActivity {

    public void setResult() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        setResult();
    }
}
