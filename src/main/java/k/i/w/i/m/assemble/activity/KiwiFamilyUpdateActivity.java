/*
 * Page for changing a family's frame: it sets a title and a back button that finishes the page. On
 * first creation it adds a frame-picking fragment into fl_content, built from the frame id of the
 * Family page parameter and the family frame kind.
 */
package k.i.w.i.m.assemble.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.BaseActivity;
import com.app.model.protocol.bean.Family;

import click.NormalClickListener;
import k.i.w.i.selectframe.EditSelectFamilyFrameFragmentKiwi;

import k.i.w.i.m.assemble.R;

/**
 * 修改家族信息：给打开页面时带来的家族选家族框
 */
public class KiwiFamilyUpdateActivity extends BaseActivity {

    /**
     * 家族框的种类
     */
    private static final int FAMILY_FRAME = 1;

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_kiwi_family_update);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setTitle(R.string.title_family_update);
        setLeftPic(R.mipmap.icon_back_black, new NormalClickListener() {
            @Override
            public void onNormalClick(View v) {
                finish();
            }
        });
        // Runs only on a fresh start, because after recreation the fragment manager restores the
        // earlier fragment and adding again would stack a second copy.
        if (savedInstanceState == null) {
            Family family = (Family) getParam();
            // commitNow applies the add at once instead of queueing it for later.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, new EditSelectFamilyFrameFragmentKiwi(family.getFrame_id(), FAMILY_FRAME))
                    .commitNow();
        }
    }
}
