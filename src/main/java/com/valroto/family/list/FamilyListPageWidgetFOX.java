/*
 * Builds the family home page: a card for the user's own family (or a create button when there is
 * none), an activity banner slider, and swipeable tabs of family lists. A FamilyPresenter does the
 * loading and reports back through the FamilyView callbacks showFamily, showEmpty, showFamilyList,
 * showBanners and showFamilyLoaded. onAfterCreate asks for the activity banners and family
 * members, and onResume hides the card and reloads the family list each time. The tabs are built
 * once, on the first showFamilyList that arrives while an activity is attached, and each tab gets
 * its own FamilyRecommendFragmentFOX. Pull-to-refresh reloads the family list and the current
 * tab's fragment, and that fragment ends the refresh through a FamilyChangeListener.
 */
package com.valroto.family.list;

import app.family.FamilyChangeListener;
import app.family.FamilyMemberAdapter;
import app.family.FamilyPresenter;
import app.family.FamilyView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Size;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.activity.BaseWidget;
import com.app.dialog.SearchDialog;
import com.app.model.protocol.FamilyListP;
import com.app.model.protocol.bean.Banner;
import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.TabMenu;
import com.app.model.protocol.bean.TagInfo;
import com.app.svga.AutoSvgaImageView;
import com.app.util.BaseUtil;
import com.app.util.DisplayHelper;
import com.app.views.FrameAvatarView;
import com.app.views.LevelView;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.DiscoverySliderView;
import com.flyco.tablayout.SlidingTabLayout;
import com.valroto.family.recommend.FamilyRecommendFragmentFOX;
import com.sylevik.family.R;

import refresh.RefreshEvent;

import tabs.TabFragmentAdapter;

import ui.slider.BaseSliderView;

import cache.DataCache;

import listener.NormalClickListener;

import java.util.List;

import base.BasePresenter;
import base.ImageLoader;

public class FamilyListPageWidgetFOX extends BaseWidget implements FamilyView {
    private SliderLayout bannerSlider;
    private SliderLayout activitySlider;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Stays null until the first usable showFamilyList; onRefresh does nothing while it is null.
     */
    private TabFragmentAdapter tabPagerAdapter;
    /**
     * The fragment of the tab that was current at the last refresh, kept so it can receive
     * refreshListener.
     */
    private FamilyRecommendFragmentFOX recommendFragment;
    private FrameAvatarView avatarView;
    private RecyclerView avatarRecyclerView;
    private SearchDialog searchDialog;
    private TextView nameView;
    private TextView announcementView;
    private LevelView levelView;
    private LevelView secondLevelView;
    private TextView memberCountView;
    private TextView vitalityView;
    private AutoSvgaImageView tagSvgaView;
    private ConstraintLayout rootLayout;
    private ImageView voiceRoomStatusView;
    /**
     * Created in getPresenter together with the presenter; showFamily depends on it to draw the
     * tag and voice-room images.
     */
    private ImageLoader imageLoader;

    private FamilyPresenter presenter;

    public FamilyListPageWidgetFOX(Context context) {
        super(context);
    }

    public FamilyListPageWidgetFOX(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FamilyListPageWidgetFOX(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_family_list_fox);
        rootLayout = findViewById(R.id.cl_family_root);
        bannerSlider = findViewById(R.id.slider_banner);
        activitySlider = findViewById(R.id.slider_activity);
        tabLayout = findViewById(R.id.slidingTabLayout);
        viewPager = findViewById(R.id.viewpager);
        avatarView = findViewById(R.id.iv_family_avatar);
        levelView = findViewById(R.id.tv_family_level);
        secondLevelView = findViewById(R.id.tv_family_level1);
        voiceRoomStatusView = findViewById(R.id.iv_voice_room_status);
        nameView = findViewById(R.id.tv_family_name);
        announcementView = findViewById(R.id.tv_family_announcement);
        memberCountView = findViewById(R.id.tv_person_number);
        vitalityView = findViewById(R.id.tv_vitality_number);
        avatarRecyclerView = findViewById(R.id.rv_family_avatar);
        tagSvgaView = findViewById(R.id.svga_tag);
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        // Only pull-to-refresh is turned on here; load-more is switched off for this layout.
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        setImageResource(R.id.iv_top_left, R.mipmap.icon_back_black);
        findViewById(R.id.iv_search).setOnClickListener(clickListener);
        findViewById(R.id.tv_create_family).setOnClickListener(clickListener);
        setText(R.id.txt_top_center, "家族");
        // The banner type string must match the one showBanners checks, or the result is ignored.
        presenter.loadBanners("family_activity");
        presenter.loadFamilyMembers();
    }

    @Override
    public void addViewAction() {
        setViewOnClick(R.id.view_top_left, clickListener);
        setViewOnClick(R.id.view_top_right, clickListener);
        setViewOnClick(R.id.cl_family_root, clickListener);
        smartRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * Besides the lazy presenter, this creates the image loader, so any image display here depends
     * on this method having run.
     */
    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new FamilyPresenter(this);
        }
        if (imageLoader == null) {
            imageLoader = new ImageLoader(-1);
        }
        return presenter;
    }

    /**
     * Both sliders stop auto-cycling and are set to null, and the tab adapter releases its
     * fragments before the base widget is destroyed.
     */
    @Override
    public void onDestroy() {
        if (bannerSlider != null) {
            bannerSlider.stopAutoCycle();
            bannerSlider = null;
        }
        if (tabPagerAdapter != null) {
            tabPagerAdapter.release();
        }
        if (activitySlider != null) {
            activitySlider.stopAutoCycle();
            activitySlider = null;
        }
        super.onDestroy();
    }

    @Override
    public void onRefresh(RefreshEvent event) {
        // Until showFamilyList has built the tabs, a refresh does nothing here.
        if (tabPagerAdapter == null) {
            return;
        }
        presenter.loadFamilyList();
        // Takes the fragment of the tab on screen and casts it, which matches the fragments
        // showFamilyList creates for each tab.
        recommendFragment = (FamilyRecommendFragmentFOX) tabPagerAdapter.getFragment(tabLayout.getCurrentTab());
        if (recommendFragment != null) {
            // The listener is registered before loading so the fragment can stop the refresh
            // spinner once its data arrives.
            recommendFragment.setRefreshListener(refreshListener);
            recommendFragment.loadData();
        }
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        if (smartRefreshLayout != null)
            smartRefreshLayout.finishRefresh();
    }

    @Override
    public void showFamily(Family family) {
        if (family == null) {
            // With no family the card stays hidden and the create button is left as it is.
            setVisibility(rootLayout,GONE);
            return;
        }
        setVisibility(R.id.tv_create_family,GONE);
        setVisibility(rootLayout,VISIBLE);
        setText(nameView, family.getName());
        setText(announcementView, family.getDescriptions());
        setText(vitalityView, family.getActive_score_text());
        // The member count is a number and is turned into text before display.
        setText(memberCountView, String.valueOf(family.getUser_num()));
        avatarView.setAvatar(family.getAvatar_url(), R.mipmap.icon_default_avatar, family.getAvatar_frame_url(), false);
        TagInfo tag = family.getTag();
        // The standalone level badge is used only when there is neither a tag nor an active voice
        // room (status 1). Otherwise the level moves into the ll_tags row beside them. For
        // example, no tag with status 1 shows the tags row with the second level view and the
        // voice icon.
        if (tag == null && family.getVoice_room_status() != 1) {
            levelView.setVisibility(VISIBLE);
            levelView.setLevel(family.getLevel_info());
            setVisibility(R.id.ll_tags, GONE);
        } else {
            levelView.setVisibility(GONE);
            setVisibility(R.id.ll_tags, VISIBLE);
            secondLevelView.setLevel(family.getLevel_info());
        }
        // Hidden first so a family without a tag never keeps the tag from an earlier call.
        setVisibility(R.id.svga_tag,GONE);
        if (tag != null) {
            setVisibility(R.id.svga_tag,VISIBLE);
            if (tag.isSvga()) {
                tagSvgaView.loadSvga(tag.getTag_url());
            } else {
                // For a still image the size is taken from its URL and converted from dp to
                // pixels; for example 40 by 16 becomes dp2px(40) by dp2px(16). The cast requires
                // the tag view's parent to be a LinearLayout.
                Size size = BaseUtil.getImageSizeByUrl(tag.getTag_url());
                if (size != null) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tagSvgaView.getLayoutParams();
                    layoutParams.width = DisplayHelper.dp2px(size.getWidth());
                    layoutParams.height = DisplayHelper.dp2px(size.getHeight());
                    tagSvgaView.setLayoutParams(layoutParams);
                }
                imageLoader.display(tag.getTag_url(), tagSvgaView);
            }
        }
        if (family.getVoice_room_status() == 1) {
            setVisibility(R.id.iv_voice_room_status, VISIBLE);
            imageLoader.displayResource(R.mipmap.iocn_voice_room_status, voiceRoomStatusView);
        } else {
            setVisibility(R.id.iv_voice_room_status, GONE);
        }
        // A new layout manager and member adapter are set on every call, so each showFamily
        // rebuilds the member avatar row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        avatarRecyclerView.setLayoutManager(layoutManager);
        avatarRecyclerView.setAdapter(new FamilyMemberAdapter(presenter));
    }

    @Override
    public void showFamilyList(FamilyListP p) {
        // Later calls are ignored, so the tab set loaded first stays for the life of the widget.
        // The result is cached under "family_list" before the tabs are built.
        if (tabPagerAdapter == null && mActivity != null) {
            DataCache.getInstance().put("family_list", p);
            tabPagerAdapter = new TabFragmentAdapter(mActivity.getSupportFragmentManager());
            tabPagerAdapter.setup(viewPager, tabLayout);
            if (p != null && p.getTabs() != null) {
                List<TabMenu> lis = p.getTabs();
                for (TabMenu tab : p.getTabs()) {
                    // Reuses a fragment the adapter already holds for the tab and only creates one
                    // when none exists, so fragments held by the fragment manager are not
                    // duplicated.
                    Fragment fragment = tabPagerAdapter.getExistingFragment(tab);
                    if (fragment == null) {
                        fragment = FamilyRecommendFragmentFOX.newInstance(tab);
                    }
                    tab.setFragment(fragment);
                }
                tabPagerAdapter.setTabs(lis);
            }
        }
    }

    @Override
    public void showEmpty() {
        setVisibility(rootLayout,GONE);
        setVisibility(R.id.tv_create_family,VISIBLE);
    }

    @Override
    public void showFamilyLoaded() {
        // When the presenter calls this, the family creation screen is opened through its router.
        presenter.getRouter().openFamilyCreate();
    }

    private NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            if (v.getId() == R.id.view_top_left) {
                FamilyListPageWidgetFOX.this.finish();
            } else if (v.getId() == R.id.iv_search) {
                showSearchDialog();
            } else if (v.getId() == R.id.cl_family_root) {
                // The card opens the detail page only when the presenter holds a family.
                if (presenter.getFamily() != null) {
                    presenter.getRouter().openFamilyDetail(presenter.getFamily());
                }
            } else if (v.getId() == R.id.tv_create_family) {
                // The create button goes through the presenter rather than opening a screen
                // directly; showFamilyLoaded is where the creation screen is opened.
                presenter.loadFamily();
            }
        }
    };

    private FamilyChangeListener refreshListener = new FamilyChangeListener() {
        @Override
        public void notifyChanged() {
            // Called by the tab fragment after its reload, this ends the spinner started by
            // onRefresh.
            if (smartRefreshLayout != null) {
                smartRefreshLayout.finishRefresh();
            }
        }
    };

    private void showSearchDialog() {
        // The dialog is created once and reused. The entered key is taken as a family id and
        // that family's page is opened.
        if (searchDialog == null) {
            searchDialog = new SearchDialog(getContext(), new SearchDialog.OnSearchListener() {
                @Override
                public void onSearch(String key) {
                    presenter.getRouter().openFamilyDetailById(key);
                }

                @Override
                public void onCancel(String key) {

                }
            });
        }
        searchDialog.show();
    }

    BaseSliderView.OnItemClickListener sliderClickListener = new BaseSliderView.OnItemClickListener() {
        @Override
        public void onItemClick(BaseSliderView slider) {
            // bindBanners stores each banner's redirect URL in the slide's title, which is read
            // back here; an empty one makes the slide do nothing.
            String redirectUrl = slider.getTitle();
            if (TextUtils.isEmpty(redirectUrl))
                return;
            presenter.getRouter().openUrl(redirectUrl);
        }
    };

    @Override
    public void showBanners(List<Banner> banners, String type) {
        // Only the activity banners are handled; results of any other type are ignored.
        if (TextUtils.equals("family_activity", type)) {
            if (banners == null || banners.size() == 0) {
                setVisibility(R.id.slider_activity,GONE);
                return;
            }
            setVisibility(R.id.slider_activity,VISIBLE);
            bindBanners(banners, activitySlider);
        }
    }

    private void bindBanners(List<Banner> banners, SliderLayout slider) {
        if (slider == null)
            return;
        // Old slides are removed first, so repeated calls replace the banners instead of adding to
        // them.
        slider.removeAllSliders();
        if (null != banners && banners.size() > 0) {
            slider.setVisibility(VISIBLE);
            for (int i = 0; i < banners.size(); i++) {
                BaseSliderView textSliderView = new DiscoverySliderView(getActivity());
                textSliderView
                        .setImageUrl(banners.get(i).getImage_url())
                        .setScaleType(ImageView.ScaleType.FIT_XY);
                textSliderView.setClickListener(sliderClickListener);
                textSliderView.setPosition(i);
                // The redirect URL rides in the title field so sliderClickListener can find it
                // again on a tap.
                textSliderView.setTitle(banners.get(i).getRedirect_url());
                slider.addSlider(textSliderView);
            }
        } else {
            slider.setVisibility(GONE);
        }

        // A single banner is shown still, with no auto-cycling and no page indicator, while two or
        // more keep the slider's own cycling.
        if (null != banners && banners.size() == 1) {
            slider.stopAutoCycle();
            slider.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Invisible);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The card is hidden on every resume and stays hidden until showFamily is called with a
        // family.
        setVisibility(rootLayout,GONE);
        presenter.loadFamilyList();
    }
}
