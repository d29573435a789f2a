/*
 * Shows two guard lists, "我守护" and "守护我", as pages of a ViewPager under a sliding tab bar, with
 * one HYGuardFragment per GuardInfo guard type. onCreateContent sets the layout, finds the title
 * views, tab bar and pager, and creates the adapter, all of which onAfterCreate uses to build or
 * recover the fragments and bind the pager to the tabs. onSaveInstanceState stores each fragment's
 * tag so a recreated activity can reuse the fragments the fragment manager restored. Each page
 * change recolours the tab bar from the selected fragment's style, and onResume shows or hides the
 * guard settings row from the current user's flag.
 */
package k.i.w.i.m.assemble.activity;

import app.api.ApiFactory;
import api.ApiHolder;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.app.activity.BaseActivity;
import com.app.model.BaseRuntimeData;
import com.app.model.protocol.bean.GuardInfo;
import com.app.util.MLog;
import com.app.util.StatusBarHelper;
import com.flyco.tablayout.SlidingTabLayout;
import com.sylevik.guard.guards.HYGuardFragment;

import adapter.GuardPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import k.i.w.i.m.assemble.R;

/**
 * 守护
 */
public class KiwiGuardActivity extends BaseActivity {
    public ImageView titleBackIcon;
    public ImageView questionIcon;
    public SlidingTabLayout tabLayout;
    public HYGuardFragment myGuardFragment;
    public HYGuardFragment guardMeFragment;
    public ViewPager viewPager;
    public GuardPagerAdapter pagerAdapter;

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_kiwi_guard);
        super.onCreateContent(savedInstanceState);
        setShowAd(false);
        StatusBarHelper.setStatusBarColor(getActivity(), android.R.color.transparent);
        //不统计页面
        setNeedStatistical(false);

        titleBackIcon = findViewById(R.id.iv_title_back);
        questionIcon = findViewById(R.id.iv_question);
        tabLayout = findViewById(R.id.slidingTabLayout);
        viewPager = findViewById(R.id.viewpager);
        // The adapter starts empty and is filled in onAfterCreate; it uses the support fragment
        // manager, which is also where restored fragments are looked up by tag.
        pagerAdapter = new GuardPagerAdapter(getSupportFragmentManager());
    }

    @Override
    public void addViewAction() {
        findViewById(R.id.view_top_left).setOnClickListener(clickListener);
        findViewById(R.id.rl_guard).setOnClickListener(clickListener);
        questionIcon.setOnClickListener(clickListener);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        List<String> fragmentIds = new ArrayList<>();
        // On recreation the tags written in onSaveInstanceState are read back, with index 0 for
        // my-guard and index 1 for guard-me, matching the order of the two adds. If a lookup finds
        // nothing, the field stays null and the fragment is created fresh below.
        if (savedInstanceState != null) {
            fragmentIds.add((String) savedInstanceState.getCharSequence("myGuardFragment"));
            fragmentIds.add((String) savedInstanceState.getCharSequence("guardMeFragment"));
            myGuardFragment = (HYGuardFragment) getSupportFragmentManager().findFragmentByTag(fragmentIds.get(0));
            guardMeFragment = (HYGuardFragment) getSupportFragmentManager().findFragmentByTag(fragmentIds.get(1));
        }
        // Guard type and title views are set only on fragments created here; a fragment found by
        // tag is added to the adapter without these calls.
        if (myGuardFragment == null) {
            myGuardFragment = new HYGuardFragment();
            myGuardFragment.setGuardType(GuardInfo.MY_GUARD);
            myGuardFragment.setTitleViews(tabLayout, titleBackIcon,questionIcon);
        }
        if (guardMeFragment == null) {
            guardMeFragment = new HYGuardFragment();
            guardMeFragment.setGuardType(GuardInfo.GUARD_ME);
            guardMeFragment.setTitleViews(tabLayout, titleBackIcon,questionIcon);
        }
        // The titles also serve as the keys that onSaveInstanceState passes to getFragmentTag, so
        // a title changed here must be changed there too.
        pagerAdapter.addFragment(myGuardFragment, "我守护");
        pagerAdapter.addFragment(guardMeFragment, "守护我");
        viewPager.setAdapter(pagerAdapter);
        // A limit of 3 is more than the two pages, so both fragments stay attached while the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(0,true);
        // The tab bar is told directly that page 0 is selected, because selecting the page the
        // pager is already on may not fire a page-change callback.
        tabLayout.onPageSelected(0);
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These keys must match the ones read in onAfterCreate, and the titles must match the ones
        // used in addFragment.
        outState.putCharSequence("myGuardFragment", pagerAdapter.getFragmentTag("我守护"));
        outState.putCharSequence("guardMeFragment", pagerAdapter.getFragmentTag("守护我"));
        super.onSaveInstanceState(outState);
    }
    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so the settings row follows the user's isHiddenMyGuard flag
        // after returning from another screen: true hides the row, false shows it.
        if (!BaseRuntimeData.getInstance().getUser().isHiddenMyGuard()) {
            findViewById(R.id.rl_guard).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.rl_guard).setVisibility(View.GONE);
        }
    }

    /**
     * Dispatches by view id: the top-left area closes the screen, the question icon opens the
     * guard rules page through the router, and the guard row opens guard settings.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.view_top_left) {
                finish();
            } else if(view.getId() == R.id.iv_question) {
                ApiFactory.getDialogApi().getRouter().openUrl("url://m/guards/rule");
            } else if (view.getId() == R.id.rl_guard) {
                ApiHolder.getInstance().openGuardSetting();
            }
        }
    };

    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Positions 0 and 1 match the order the fragments were added; any other position
            // leaves the tab bar unchanged.
            if (position == 0) {
                if(myGuardFragment != null) {
                    setTabLayout(myGuardFragment.isDarkTabStyle());
                }
            } else if(position == 1) {
                if(guardMeFragment != null) {
                    setTabLayout(guardMeFragment.isDarkTabStyle());
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
    /**
     * Dark style uses grey text (#333333 selected, #999999 unselected) with a gradient and a
     * two-colour indicator; light style uses white selected text, 70% white unselected text (alpha
     * 0xB3 = 179/255) and a solid white indicator. It returns early if the tab bar has not been
     * looked up yet.
     */
    public final void setTabLayout(boolean darkStyle) {
        MLog.i("jdoe","setTabLayout = " + darkStyle);
        if(tabLayout == null) {
            return;
        }
        if(darkStyle) {
            tabLayout.setTextSelectColor(0XFF333333);
            tabLayout.setTextUnselectColor(0XFF999999);
            tabLayout.setTabTextNeedGradient(true);
            // The indicator colours change only when the activity and its resources are available;
            // otherwise the previous indicator colours stay.
            if(getActivity() != null && getActivity().getResources() != null) {
                tabLayout.setIndicatorColors(getActivity().getResources().getColor(R.color.main_button_bg_start),
                        getActivity().getResources().getColor(R.color.main_button_bg_end));
            }
        } else {
            tabLayout.setTabTextNeedGradient(false);
            tabLayout.setTextSelectColor(0XFFFFFFFF);
            tabLayout.setTextUnselectColor(0XB3FFFFFF);
            int color = Color.parseColor("#FFFFFF");
            tabLayout.setIndicatorColors(color, color);
        }
        // The setters only store the new values; this call applies them to the tabs.
        tabLayout.updateTabStyles();
    }
}
