/*
 * Family application screen with two tabs in a ViewPager: join applications and exit notices. Both
 * fragments are built for the family id passed as the page parameter. onAfterCreate sets the title
 * and back icon, fills a GuardPagerAdapter with the two fragments and binds the sliding tab layout
 * to the pager.
 */
package k.i.w.i.m.assemble.activity;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.app.activity.BaseActivity;
import com.flyco.tablayout.SlidingTabLayout;
import com.valroto.family.exit.FamilyExitNotifyFragmentFOX;
import com.valroto.family.joinapply.FamilyApplyListFragmentFOX;

import adapter.GuardPagerAdapter;
import click.NormalClickListener;

import k.i.w.i.m.assemble.R;

/**
 * 家族申请：入族申请和退出通知两页，家族 id 是打开页面时的参数
 */
public class KiwiFamilyApplyActivity extends BaseActivity {

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_kiwi_family_apply);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setTitle(R.string.title_family_apply);
        setLeftPic(R.mipmap.icon_back_black, new NormalClickListener() {
            @Override
            public void onNormalClick(View v) {
                finish();
            }
        });
        // The parameter must be a String or null; any other type throws ClassCastException here.
        String familyId = (String) getParam();
        GuardPagerAdapter adapter = new GuardPagerAdapter(getSupportFragmentManager());
        // Tabs follow the order they are added in: join applications first, exit notices second.
        adapter.addFragment(FamilyApplyListFragmentFOX.newInstance("join", familyId), getString(R.string.family_tab_apply));
        adapter.addFragment(FamilyExitNotifyFragmentFOX.newInstance("exit", familyId), getString(R.string.family_tab_exit));
        ViewPager viewPager = findViewById(R.id.viewpager);
        // The adapter is set before the tab layout is bound, because setViewPager builds its tabs
        // from the pager's adapter.
        viewPager.setAdapter(adapter);
        ((SlidingTabLayout) findViewById(R.id.slidingTabLayout)).setViewPager(viewPager);
    }
}
