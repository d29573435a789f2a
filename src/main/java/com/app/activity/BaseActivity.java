package com.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.core.R;
import com.app.model.protocol.bean.CustomBus;

/**
 * 带标题栏的页面：布局里有 layout_title_bar 时，标题、左右按钮都在标题栏上
 */
public class BaseActivity extends CoreActivity {

    private boolean showAd = true;
    private boolean needStatistical = true;

    public void setShowAd(boolean showAd) {
        this.showAd = showAd;
    }

    public void setNeedStatistical(boolean needStatistical) {
        this.needStatistical = needStatistical;
    }

    public void setTitle(String title) {
        TextView titleView = findViewById(R.id.txt_top_center);
        if (titleView != null) {
            titleView.setText(title);
        }
        super.setTitle(title);
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(getString(titleId));
    }

    public void setLeftPic(int imageId, View.OnClickListener listener) {
        ImageView left = findViewById(R.id.iv_top_left);
        if (left != null) {
            left.setImageResource(imageId);
            left.setVisibility(View.VISIBLE);
            findViewById(R.id.btn_top_left).setVisibility(View.GONE);
            findViewById(R.id.view_top_left).setVisibility(View.VISIBLE);
            findViewById(R.id.view_top_left).setOnClickListener(listener);
        }
    }

    public void setLeftText(String text, View.OnClickListener listener) {
        TextView left = findViewById(R.id.btn_top_left);
        if (left != null) {
            left.setText(text);
            left.setVisibility(View.VISIBLE);
            findViewById(R.id.iv_top_left).setVisibility(View.GONE);
            findViewById(R.id.view_top_left).setVisibility(View.VISIBLE);
            left.setOnClickListener(listener);
        }
    }

    public void setRightText(String text, View.OnClickListener listener) {
        TextView right = findViewById(R.id.btn_top_right);
        if (right != null) {
            right.setText(text);
            right.setVisibility(View.VISIBLE);
            right.setOnClickListener(listener);
        }
    }

    public void hiddenLeft() {
        View left = findViewById(R.id.view_top_left);
        if (left != null) {
            left.setVisibility(View.GONE);
        }
    }

    public void hiddenLeftImage() {
        View left = findViewById(R.id.iv_top_left);
        if (left != null) {
            left.setVisibility(View.GONE);
        }
    }

    public void setViewOnClick(int id, View.OnClickListener listener) {
        findViewById(id).setOnClickListener(listener);
    }

    public void setVisibility(int id, int visibility) {
        findViewById(id).setVisibility(visibility);
    }

    /**
     * 页面片段交上来的自定义事件：子类处理
     */
    public void customBus(CustomBus customBus) {
    }
}
