/*
 * Base for simple pages made of a title bar and optional text. Subclasses pass a title string
 * resource to the constructor. This class inflates activity_title_only, sets that title and adds a
 * back button that finishes the page.
 */
package k.i.w.i.m.assemble.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.activity.BaseActivity;

import click.NormalClickListener;

import k.i.w.i.m.assemble.R;

/**
 * 只有标题栏的页面：显示标题，左上角返回关闭页面
 */
public abstract class TitleOnlyActivity extends BaseActivity {

    /**
     * Fixed at construction, because subclasses call this constructor from their own no-argument
     * constructors.
     */
    private final int titleId;

    protected TitleOnlyActivity(int titleId) {
        this.titleId = titleId;
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_title_only);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        // Applied after the base setup has run, using the resource id the subclass passed in.
        setTitle(titleId);
        setLeftPic(R.mipmap.icon_back_black, new NormalClickListener() {
            @Override
            public void onNormalClick(View v) {
                finish();
            }
        });
    }

    /**
     * 在标题栏下显示页面拿到的内容
     */
    protected void setContent(String text) {
        ((TextView) findViewById(R.id.txt_content)).setText(text);
    }
}
