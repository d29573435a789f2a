/*
 * Runs the home tab: a top menu row, a scrolling ticker of "television" items with per-item
 * countdowns, a sliding tab strip over a ViewPager of child list fragments, pull-to-refresh, and
 * several guides (birthday, red packet, newbie task, profile completion). Data comes from the
 * YuanfenTabPresenter returned by getPresenter and flows back through the YuanfenView callbacks
 * such as showUserList, showTopMenus and refreshTelevisions. onCreateContent binds views and
 * registers with EventBus, onAfterCreate sets up the ticker, addViewAction wires listeners, and
 * onFirstLoad starts the loads; onDestroy unregisters and cancels ticker timers. The tab adapter
 * is built once and then only updated, and isNightMode, set on page selection, decides which
 * colors the profile guide uses.
 */
package com.valroto.yuanfen;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import adapter.MenuViewHolder;
import adapter.TabFragmentAdapter;

import app.api.ApiFactory;

import callback.ActivityCallback;

import click.NormalClickListener;

import com.braletia.shape.AnsenTextView;
import com.app.activity.BaseActivity;
import com.app.activity.BaseFragment;
import com.app.activity.CoreActivity;
import com.app.dialog.ChoiceDialog;
import com.app.dialog.DialogHelper;
import com.app.model.CustomerCallback;
import com.app.model.protocol.ClientConfigP;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.CustomBus;
import com.app.model.protocol.bean.GuideProfileInfo;
import com.app.model.protocol.bean.NewbieTaskGuide;
import com.app.model.protocol.bean.TabMenu;
import com.app.model.protocol.bean.Televisions;
import com.app.model.protocol.bean.TipPopup;
import com.app.svga.SVGAImageView;
import com.app.util.DisplayHelper;
import com.app.util.MLog;
import com.app.util.SPManager;
import com.app.util.SpaceItemDecorationK;
import com.app.views.guideview.GuideBuilder;
import com.app.views.guideview.GuideHighlight;
import com.app.views.guideview.GuideView;
import com.cody.view.SpanTextView;
import com.flyco.tablayout.SlidingTabLayout;
import com.valroto.yuanfen.tvnews.FoxTvScrollView;
import com.google.android.material.appbar.AppBarLayout;
import com.sylevik.nearby.HYNearbyFragment;
import com.sylevik.night.HYNightFragment;
import com.sylevik.recommend.HYRecommendFragment;
import com.meltaro.fox.yuanfen.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.bravatro.kiwi.dialog.BirthdayDialog;
import com.youth.banner.Banner;

import controller.AppController;

import executor.ExecutorHolder;

import filtrate.FiltrateDialog;

import guide.GuideLayoutInfo;

import image.BasePresenter;
import image.ImageLoader;

import java.util.List;

import k.i.w.i.m.jaldevel.JaldeVelFragmentKiwi;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permission.PermissionCallback;
import permission.PermissionDenied;
import permission.PermissionDialog;

import app.ui.dialog.TipPopupDialog;

import refreshlayout.RefreshEvent;

import refreshlistener.RefreshListener;

import television.TvNewsAdapter;

import viewutil.ViewDelay;
import viewutil.ViewUtils;

import yuanfen.ui.FragmentDialogListener;
import yuanfen.ui.TopMenuAdapter;
import yuanfen.ui.YuanfenTabPresenter;
import yuanfen.ui.YuanfenView;

/**
 * Implements YuanfenView so the presenter can push menus, user lists, ticker updates and dialogs
 * here, and RefreshListener so pull-to-refresh reaches onRefresh.
 */
public class FoxYuanFenTabFragment extends BaseFragment implements YuanfenView, RefreshListener {

    public ViewPager viewPager;
    public TabFragmentAdapter tabPagerAdapter;
    public RecyclerView topMenuList;
    public TopMenuAdapter topMenuAdapter;
    public FoxTvScrollView tvNewsView = null;
    public SlidingTabLayout slidingTabLayout;
    public TextView taskMoneyText;//任务钱的文本
    public SVGAImageView redPacketSvga;
    /**
     * Set by showTaskGuide only while the user has a newbie task guide; it is null otherwise, and
     * customBus shows or hides whatever it currently holds.
     */
    public View taskGuideView;//任务引导图
    /**
     * Makes sure a null user list builds the two fallback tabs only once, however many null
     * responses arrive.
     */
    public boolean fallbackShown = false;
    public HYRecommendFragment recommendFragment;
    public HYNearbyFragment nearbyFragment;
    public JaldeVelFragmentKiwi jaldeVelFragment;
    public Banner banner;
    public SmartRefreshLayout refreshLayout;
    /**
     * Stays null until reInitFragments receives a non-empty list; its indexes line up with tab
     * positions, and onRefresh picks its branch on whether it is null.
     */
    public List<TabMenu> tabMenus;
    /**
     * Starts true so the first onFinishRefresh also closes the header; onRefresh re-arms it and
     * onFinishRefresh clears it, so each pull is finished only once.
     */
    public boolean refreshFinishPending = true;
    /**
     * True until the first refreshTelevisions call, which loads the ticker and starts scrolling;
     * later calls only advance it.
     */
    public boolean firstShow = true;
    public ImageLoader imageLoader;
    public ImageView topBgImage,filtrateIcon;
    public AppBarLayout appBar;
    public ImageView nightChatBg;
    public RelativeLayout slidingTabRoot;
    /**
     * Written by the page listener when a night-chat page is selected and read by
     * initManUserPerfect to pick the night background and title.
     */
    public boolean isNightMode = false;
    public View backgroundView;
    public ImageView cakeIcon;
    public ImageView rankDiamondIcon;
    public ConstraintLayout guideLinesLayout;
    public SpanTextView profileTitle;
    public TextView perfectButton;

    /**
     * Kept as a field because the scroll listener looks up item views through it by adapter
     * position.
     */
    public FoxTvScrollView.SmoothScrollLayoutManager tvLayoutManager = null;
    public TvNewsAdapter tvNewsAdapter = null;
    public YuanfenTabPresenter presenter;

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        // The layout must be set before the base call, and every findViewById below depends on it.
        setContentView(R.layout.fragment_nearby_tab_fox);
        super.onCreateContent(savedInstanceState);
        setShowAd(false);
        // Registration is paired with the unregister in onDestroy; the two @Subscribe methods
        // receive the Integer and CustomBus events.
        EventBus.getDefault().register(this);
        redPacketSvga = findViewById(R.id.svga_redpacket_guide);
        slidingTabLayout = findViewById(R.id.slidingTabLayout);
        tvNewsView = findViewById(R.id.tv_news_view);
        topMenuList = findViewById(R.id.recyclerview_top_menu);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        taskMoneyText = findViewById(R.id.tv_task_money);
        banner = findViewById(R.id.banner);
        topBgImage = findViewById(R.id.iv_top_bg);
        filtrateIcon = findViewById(R.id.iv_filtrate);
        nightChatBg = findViewById(R.id.night_chat_bg);
        slidingTabRoot = findViewById(R.id.rl_sliding_tab);
        backgroundView = findViewById(R.id.view_bg);
        cakeIcon = findViewById(R.id.iv_cake);
        rankDiamondIcon = findViewById(R.id.iv_rank_diamond);
        guideLinesLayout = findViewById(R.id.cl_guide_lines);
        profileTitle = findViewById(R.id.tv_profile_title);
        perfectButton = findViewById(R.id.tv_perfect);
        appBar = findViewById(R.id.app_bar);
        viewPager = findViewById(R.id.viewpager);
        // Pages up to two positions away from the current one stay instantiated while swiping
        // between tabs.
        viewPager.setOffscreenPageLimit(2);
        setNeedStatistical(false);
        // Reads the presenter, so getPresenter must already have created it by this point.
        showBirthdayGuide();
    }


    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        // Without an item animator, notifyDataSetChanged on the ticker does not run change
        // animations on its items.
        tvNewsView.setItemAnimator(null);
        tvLayoutManager = new FoxTvScrollView.SmoothScrollLayoutManager(getContext());
        tvNewsView.setLayoutManager(tvLayoutManager);
        tvNewsAdapter = new TvNewsAdapter(presenter);
        tvNewsView.setNestedScrollingEnabled(false);
        // The callback starts and cancels each item's countdown as the ticker selects and leaves
        // it.
        tvNewsView.setCallBack(tvScrollListener);
        tvNewsView.setAdapter(tvNewsAdapter);
        // Only male users get the filter icon here; updateFiltrateVisibility later re-decides it
        // on each page change.
        if (presenter.getUser().isMan()) {
            setVisibility(R.id.iv_filtrate, View.VISIBLE);
        }
        showRankDiamondIfNeeded();
    }

    /**
     * 配置了排行榜地址时显示排行榜入口
     */
    public final void showRankDiamondIfNeeded() {
        // With no config or an empty rank URL, the icon keeps its layout visibility and gets no
        // click listener; the click handler reads the URL again when tapped.
        ClientConfigP config = presenter.getClientConfigP();
        if (config == null || TextUtils.isEmpty(config.getRank_client_url())) {
            return;
        }
        setVisibility(rankDiamondIcon, View.VISIBLE);
        rankDiamondIcon.setOnClickListener(clickListener);
    }

    /**
     * Listener for the switch-mode confirmation built in checkPermissionAndSwitch, where dialog_id
     * is the requested mode; choosing asks the presenter to close the running session with a
     * notice.
     */
    public ChoiceDialog.ChoiceDialogListener permissionDialogCallback = new ChoiceDialog.ChoiceDialogListener() {
        @Override
        public void onConfirm(String dialog_id, String title) {}
        @Override
        public void onCancel(String dialog_id) { DialogHelper.onCancel(this, dialog_id); }
        @Override
        public void onSelect(String dialog_id) { presenter.closeDatingWithNotice(dialog_id); }
    };

    /**
     * 检查后台权限是否允许继续进行速配
     */
    public final void checkPermissionAndSwitch(String dialog_id) {
        // A blocked app state ends the call silently, with no permission request and no dialog.
        if (AppController.getInstance().isBlocked())
            return;
        // Only the granted path acts; denial and forced denial are left empty, so nothing happens
        // if permission is refused.
        PermissionDialog.getInstance().request(1, new PermissionCallback() {
            @Override
            public void onPermissionsGranted(int why) {
                // Confirmation is needed only when a different mode is already pending; with
                // nothing pending or the same mode the switch goes straight through. Example:
                // pending "audio" and dialog_id "video" gives the stop-voice-start-video title.
                String remoteMode = presenter.getPendingTarget();
                if (!TextUtils.isEmpty(remoteMode) && !TextUtils.equals(dialog_id, remoteMode)) {
                    // Stays empty when the pending mode is neither "audio" nor "video", and the
                    // dialog then shows no title text.
                    String title = "";
                    if (TextUtils.equals(remoteMode, "audio"))
                        title = "确定停止语音速配并进入视频速配吗？";
                    else if (TextUtils.equals(remoteMode, "video"))
                        title = "确定停止视频速配并进入语音速配吗？";
                    // The dialog needs the host activity; if the fragment is detached nothing is
                    // shown and no switch happens.
                    if (activity != null) {
                        ChoiceDialog back = new ChoiceDialog(activity, title, dialog_id,
                                permissionDialogCallback);
                        back.setNegativeText("取消");
                        back.setNegativeColor(getResources().getColor(R.color.other_color));
                        back.setPositiveText("确定");
                        back.setPositiveColor(getResources().getColor(R.color.confirm_button_color));
                        back.setLayoutType(0);
                        back.show();
                    }
                } else {
                    switchSpeedMode(dialog_id);
                }
            }

            @Override
            public void onPermissionsDenied(int why, List<PermissionDenied> deniedList) {}

            @Override
            public void onForceDenied(int why) {}
        });
    }

    /**
     * Only "video" and "audio" reach the presenter; any other mode, such as "voice", returns
     * without a request.
     */
    public final void switchSpeedMode(String mode) {
        if (!TextUtils.equals(mode, "video") &&
                !TextUtils.equals(mode, "audio"))
            return;
        presenter.requestSpeedDatingMatch(mode);
    }

    /**
     * One shared listener for all tappable views here, dispatching on the clicked view's id.
     */
    public NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            if (v.getId() == R.id.rl_top_menu) {
                // Top menu items carry their TabMenu in the view tag; a tag of any other type is
                // ignored.
                Object tag = v.getTag();
                if(tag instanceof TabMenu) {
                    TabMenu tvo = (TabMenu) tag;
                    navigateToMenu(tvo);
                }
            } else if (v.getId() == R.id.svga_redpacket_guide) {
                // The click time is stored under a key suffixed with the user id, so each account
                // keeps its own value, before the tasks page opens.
                SPManager.getInstance().putLong("last_show_redpacket_guide_time" +
                        presenter.getUser().getId(), System.currentTimeMillis());
                presenter.getRouter().openUrl("url://m/tasks?refresh=1");
            } else if (v.getId() == R.id.cl_task_guide) {
                NewbieTaskGuide newbie_task_guide = presenter.getUser().getNewbie_task_guide();
                // Nothing opens if the user has no guide or its URL is empty.
                if(newbie_task_guide != null && !TextUtils.isEmpty(newbie_task_guide.getClient_url())){
                    presenter.getAppController().getRouter().openUrl(newbie_task_guide.getClient_url());//跳转到任务H5页面
                }
            }else if(v.getId() == R.id.iv_filtrate) {
                FiltrateDialog filtrateDialog = new FiltrateDialog(getContext(), filtrateDialogCallback);
                filtrateDialog.show();
            }else if(v.getId() == R.id.iv_cake){
                // The birthday dialog needs a context, so a detached fragment ignores the tap.
                if(getContext() == null) return;
                BirthdayDialog dialog = new BirthdayDialog(getContext());
                dialog.show();
            } else if (v.getId() == R.id.iv_rank_diamond) {
                // The config is read again at click time because the icon was only shown when it
                // held a rank URL.
                if (presenter.getClientConfigP() != null) {
                    presenter.getAppController().getRouter().openUrl(presenter.getClientConfigP().getRank_client_url());
                }
            }
        }
    };

    /**
     * Listener for showCloseDialog, where dialog_id is the mode id; only onSelect acts, and ids
     * other than the three below do nothing.
     */
    public ChoiceDialog.ChoiceDialogListener throwBallDialogCallback = new ChoiceDialog.ChoiceDialogListener() {
        @Override
        public void onConfirm(String dialog_id, String title) {}
        @Override
        public void onCancel(String dialog_id) {}
        @Override
        public void onSelect(String dialog_id) {
            if(TextUtils.equals(dialog_id, "close_throw_ball")) {
                // Confirms the countdown for whatever target is currently pending in the
                // presenter.
                presenter.confirmCountdown(presenter.getPendingTarget());
            }else if(TextUtils.equals(dialog_id, "close_video_speed")) {
                presenter.closeDatingSession("video");
            }else if(TextUtils.equals(dialog_id, "close_voice_speed")) {
                presenter.closeDatingSession("voice");
            }
        }
    };

    @Override
    public void showCloseDialog(String mode, String title) {
        // Returns without a dialog when no current activity is available.
        CoreActivity currentActivity = getCurrentActivity();
        if (currentActivity == null)
            return;
        ChoiceDialog back = new ChoiceDialog(currentActivity, title, mode, throwBallDialogCallback);
        back.setNegativeText("取消");
        back.setNegativeColor(getResources().getColor(R.color.other_color));
        back.setPositiveText("确定");
        back.setPositiveColor(getResources().getColor(R.color.confirm_button_color));
        back.setLayoutType(0);
        back.show();
    }

    @Override
    public void showTipPopup(TipPopup popup) {
        // onResult clears the pending target. onIntercept opens a non-empty URL it receives, and
        // otherwise retries matching with the pending target. Both paths return true.
        TipPopupDialog tipPopupDialog = new TipPopupDialog(activity, popup);
        tipPopupDialog.setListener(new ActivityCallback() {
            @Override
            public void onResult(Object o) {
                presenter.updatePendingTarget("");
            }

            @Override
            public boolean onIntercept(Object o) {
                if (o != null) {
                    // The intercept payload is expected to be a String URL.
                    String url = (String) o;
                    if (!TextUtils.isEmpty(url)) {
                        presenter.getRouter().openUrl(url);
                        return true;
                    }
                }
                presenter.requestSpeedDatingMatch(presenter.getPendingTarget());
                return true;
            }
        });
        tipPopupDialog.show();
    }

    @Override
    public void refreshTelevisions() {
        // The ticker is made visible on every update, even when scrolling cannot advance.
        setVisibility(tvNewsView, View.VISIBLE);
        //第一次就直接加载不等待然后开始漫游
        if (firstShow) {
            tvNewsAdapter.notifyDataSetChanged();
            tvNewsView.startScroll();
            firstShow = false;
        } else {
            //可以漫游时执行漫游
            if (tvNewsView.canScroll()) {
                // Later updates only advance when the ticker allows it, so a stopped ticker stays
                // on its current item.
                tvNewsView.scrollToNext();
            }
        }
    }

    /**
     * 电视墙漫游监听
     */
    public FoxTvScrollView.TvScrollListener tvScrollListener = new FoxTvScrollView.TvScrollListener() {
        @Override
        public void onItemSelected(RecyclerView parent, int position) {
            // The bounds check uses the list size at call time, because the list can change while
            // the ticker scrolls.
            if (position >= 0 && position < presenter.getTelevisionList().size()) {
                Televisions model = presenter.getTelevision(position);
                View childAt = null;
                try {
                    childAt = tvLayoutManager.findViewByPosition(position);
                } catch (Exception e) {
                    //可能 position 是无效的，因为数据在更新过程中
                }
                // An item scrolled out of the layout has no view, so no countdown is started for
                // it.
                if (childAt == null) {
                    return;
                }
                MenuViewHolder viewHolder = (MenuViewHolder) tvNewsView.getChildViewHolder(childAt);
                if (model == null) {
                    return;
                }

                //刷新锁屏图片和计时
                AnsenTextView go_tv = (AnsenTextView) viewHolder.findViewById(R.id.tv_go_tv);
                AnsenTextView lock = (AnsenTextView) viewHolder.findViewById(R.id.tv_lock);
                View ll_lock = viewHolder.findViewById(R.id.ll_lock);
                SVGAImageView ivNewsBg = (SVGAImageView) viewHolder.findViewById(R.id.iv_news_svga);
                loadNewsBackground(ivNewsBg, model);

                // The timer lives in the item view's tag under this id, so a reused view cancels
                // its previous countdown before starting a new one; onItemUnselected and onDestroy
                // cancel through the same tag.
                int tvCounterKey = R.id.yuanfen_tv_counter;
                CountDownTimer timer = (CountDownTimer) childAt.getTag(tvCounterKey);
                if (timer != null) {
                    timer.cancel();
                }
                // Runs for the item's seconds converted to milliseconds and ticks once per second.
                CountDownTimer counter = new CountDownTimer(model.getSeconds() * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (lock != null) {
                            // Adds one so the label counts down to 1 rather than 0; for a 5-second
                            // item the first tick arrives just under 5000 ms, so 4999 / 1000 + 1
                            // shows "5s".
                            lock.setText(String.format("锁屏中%ds", millisUntilFinished / 1000 + 1));
                        }
                    }

                    @Override
                    public void onFinish() {
                        cancel();
                        //如果到了最后一条，需要隐藏锁屏，就标识无法继续播放
                        if (position == presenter.getTelevisionList().size() - 1) {
                            tvNewsView.setStoped(true);
                            if (ll_lock != null && go_tv != null && ll_lock.getVisibility() == View.VISIBLE) {
                                ll_lock.setVisibility(View.INVISIBLE);
                                go_tv.setVisibility(View.VISIBLE);
                            }
                        } else {
                            //其它情况都触发下个一漫游(只触发一次漫游)
                            tvNewsView.scrollToNext();
                        }
                    }
                };
                counter.start();
                childAt.setTag(tvCounterKey, counter);
            }
        }

        @Override
        public void onItemUnselected(RecyclerView parent, int position) {
            // Stops and clears the item's SVGA background and cancels its countdown, so an item
            // that was left cannot later call scrollToNext.
            if (position >= 0 && position < presenter.getTelevisionList().size()) {
                View childAt = tvLayoutManager.findViewByPosition(position);
                if (childAt == null) {
                    return;
                }
                SVGAImageView ivNewsBg = childAt.findViewById(R.id.iv_news_svga);
                if (ivNewsBg != null) {
                    ivNewsBg.stopAnimation(true);
                    ivNewsBg.setImageDrawable(null);
                }
                CountDownTimer timer = (CountDownTimer) childAt.getTag(R.id.yuanfen_tv_counter);
                if (timer != null) {
                    timer.cancel();
                }
            }
        }
    };

    /**
     * Clears the old drawable first so a reused view does not keep the previous background, then
     * shows the view for any load status other than -1.
     */
    public void loadNewsBackground(SVGAImageView view, Televisions tv) {
        if (view == null) {
            return;
        }
        // A missing item or empty background URL leaves the view untouched.
        if (tv == null || TextUtils.isEmpty(tv.getBg_url())) {
            return;
        }
        view.setImageDrawable(null);
        view.loadSource(tv.getBg_url(), new CustomerCallback() {
            @Override
            public void customerCallback(int status) {
                if (status != -1) {
                    view.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void addViewAction() {
        setViewClickListener(R.id.svga_redpacket_guide, clickListener);
        refreshLayout.setOnRefreshListener(this);
        setViewClickListener(R.id.iv_cake, clickListener);
        setViewClickListener(R.id.iv_filtrate,clickListener);
        // The strip height follows the app bar: 0 dp when expanded, 33 dp when collapsed, and in
        // between |offset| * 33 / totalScrollRange in whole dp; an offset of -100 with a range of
        // 200 gives 16 dp. The background is opaque only when fully collapsed.
        appBar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            public ViewGroup.LayoutParams layoutParams;

            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state, int i) {
                if (state == State.EXPANDED) {
                    backgroundView.setAlpha(0);
                    if (guideLinesLayout != null) {
                        layoutParams = guideLinesLayout.getLayoutParams();
                        layoutParams.height = DisplayHelper.dp2px(0);
                        guideLinesLayout.setLayoutParams(layoutParams);
                    }
                } else if (state == State.COLLAPSED) {
                    backgroundView.setAlpha(1f);
                    if (guideLinesLayout != null) {
                        layoutParams = guideLinesLayout.getLayoutParams();
                        layoutParams.height = DisplayHelper.dp2px(33);
                        guideLinesLayout.setLayoutParams(layoutParams);
                    }
                } else {
                    backgroundView.setAlpha(0);
                    if (guideLinesLayout != null) {
                        layoutParams = guideLinesLayout.getLayoutParams();
                        layoutParams.height = DisplayHelper.dp2px(Math.abs(i) * 33 / appBarLayout.getTotalScrollRange());
                        guideLinesLayout.setLayoutParams(layoutParams);
                    }
                }
            }
        });
    }

    @Override
    public void customBus(Object o) {
        // Event 31 shows the task guide and 32 hides it; every CustomBus is then passed on to the
        // host activity, which must be a BaseActivity.
        if (o instanceof CustomBus) {
            CustomBus bus = (CustomBus) o;
            if (bus.getWhat() == 31) {
                ViewUtils.setShown(taskGuideView, true, true);
            }
            if (bus.getWhat() == 32) {
                ViewUtils.setShown(taskGuideView, false, true);
            }
            if (getActivity() != null) {
                ((BaseActivity) getActivity()).customBus(bus);
            }
        }
    }

    @Override
    public BasePresenter getPresenter() {
        // The presenter is created once and reused, but a new ImageLoader is made on every call.
        if (presenter == null) {
            presenter = new YuanfenTabPresenter(this);
        }
        imageLoader = new ImageLoader(-1);
        return presenter;
    }

    @Override
    public void showTopMenus(List<TabMenu> list) {
        // The pushed list is ignored; initTopMenu reads the menus from the presenter.
        initTopMenu();
    }

    public final void initTopMenu() {
        // Without menus the list keeps its previous adapter and margins.
        if (presenter.getMenus() == null) {
            return;
        }
        topMenuList.setItemAnimator(null);
        topMenuList.setHasFixedSize(true);
        topMenuList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        topMenuAdapter = new TopMenuAdapter(presenter);
        topMenuList.setAdapter(topMenuAdapter);
        topMenuList.addItemDecoration(new SpaceItemDecorationK(DisplayHelper.dp2px(8), null, null));
        // The cast requires the list's parent to be a LinearLayout. The bottom margin is 50 dp
        // when a home background URL is configured and 10 dp otherwise, the same values the page
        // listener uses.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topMenuList.getLayoutParams();
        if (presenter.getClientConfigP() != null && !TextUtils.isEmpty(presenter.getClientConfigP().getHome_bg_url())) {
            layoutParams.setMargins(DisplayHelper.dp2px(10), 0, 0, DisplayHelper.dp2px(50));
            imageLoader.load(presenter.getClientConfigP().getHome_bg_url(), topBgImage);
        } else {
            layoutParams.setMargins(DisplayHelper.dp2px(10), 0, 0, DisplayHelper.dp2px(10));
        }
    }

    @Override
    public void navigateToMenu(TabMenu menu) {
        // Checks run in order: fast video, fast audio, the throw-ball URL, group chat, then a
        // plain route for everything else.
        if (menu.isFastVideo()) {
            checkPermissionAndSwitch("video");
        } else if (menu.isFastAudio()) {
            checkPermissionAndSwitch("audio");
        } else if ("app://dialogs/throw_ball".equals(menu.getUrl())) {
            showThrowBallRules();
        } else if (menu.isGroupChat()) {
            presenter.joinGroupChat(menu.getUrl().substring(menu.getUrl().lastIndexOf('/') + 1), menu.getUrl());
        } else {
            presenter.getRouter().openUrl(menu.getUrl());
        }
    }

    public final void showThrowBallRules() {
        if (AppController.getInstance().isBlocked())
            return;
        // The rules dialog appears until the user confirms it, tracked per user id; once the flag
        // is set or the description is empty, a tap fetches the speed-dating info directly.
        if (!SPManager.getInstance().getBoolean(presenter.getUser().getId() + "throw_ball_notice", false) && !TextUtils.isEmpty(presenter.getDescribe())) {
            ChoiceDialog choiceDialog = new ChoiceDialog(getContext(), "玩法说明", presenter.getDescribe(),
                    "我知道了", "", new ChoiceDialog.ChoiceDialogListener() {
                @Override
                public void onConfirm(String dialog_id, String title) {
                    // Confirming only records the flag; the info request happens on a later tap.
                    SPManager.getInstance().putBoolean(presenter.getUser().getId() + "throw_ball_notice", true);
                }

                @Override
                public void onCancel(String dialog_id) {
                    DialogHelper.onCancel(this, dialog_id);
                }

                @Override
                public void onSelect(String dialog_id) {}
            });
            choiceDialog.setStyle(3);
            choiceDialog.show();
        } else {
            presenter.fetchSpeedDatingInfo();
        }
    }

    public synchronized void initTabs(List<TabMenu> items) {
        // Before the fragment is attached, the call re-posts itself every 100 ms on the main
        // executor until it is.
        if (!isAdded()) {
            //fragment未挂载时稍后重试
            ExecutorHolder.getInstance().getMainExecutor().postDelayed(new Runnable() {
                @Override
                public void run() {
                    initTabs(items);
                }
            }, 100L);
            return;
        }
        // The adapter is built once; later tab lists must go through reInitFragments.
        if (tabPagerAdapter != null) {
            return;
        }
        tabPagerAdapter = new TabFragmentAdapter(getChildFragmentManager());
        tabPagerAdapter.bind(viewPager, slidingTabLayout);
        viewPager.addOnPageChangeListener(pageChangeListener);
        if (items != null && items.size() > 0) {
            reInitFragments(items);
        } else {
            recommendFragment = new HYRecommendFragment();
            tabPagerAdapter.addFragment(recommendFragment, "推荐");
            nearbyFragment = new HYNearbyFragment();
            tabPagerAdapter.addFragment(nearbyFragment, getString(R.string.nearby_person));
            tabPagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showUserList(UserListP p) {
        // A null response builds the fallback tabs at most once and skips saving.
        if (p == null) {
            if (!fallbackShown) {
                initTabs(null);
                fallbackShown = true;
            }
            return;
        }
        // The response is stored under the "yuanfen" key before the tabs are built from it.
        ApiFactory.getDialogApi().save("yuanfen", p);
        initTabs(p.getTabs());
    }

    @Override
    public void reInitFragments(List<TabMenu> items) {
        // Both checks make the call a no-op before initTabs has created the adapter or when the
        // list is empty.
        if (items == null || tabPagerAdapter == null) {
            return;
        }
        if (items.size() == 0) {
            return;
        }
        // Existing fragments are reused through findFragment, and new ones are created only when
        // missing; the matching field is updated only on creation. Items with an unknown style get
        // no fragment but are still passed to updateMenus.
        tabMenus = items;
        for (TabMenu item : items) {
            if ("night_chat".equals(item.getStyle())) {
                Fragment fragment = tabPagerAdapter.findFragment(item);
                if (fragment == null) {
                    fragment = HYNightFragment.newInstance(item);
                }
                item.setFragment(fragment);
            } else if ("recommend".equals(item.getStyle())) {
                Fragment fragment = tabPagerAdapter.findFragment(item);
                if (fragment == null) {
                    fragment = recommendFragment = HYRecommendFragment.newInstance(item);
                }
                item.setFragment(fragment);
            } else if ("near".equals(item.getStyle())) {
                Fragment fragment = tabPagerAdapter.findFragment(item);
                if (fragment == null) {
                    fragment = nearbyFragment = HYNearbyFragment.newInstance(item);
                }
                item.setFragment(fragment);
            } else if ("arthury".equals(item.getStyle())) {
                Fragment fragment = tabPagerAdapter.findFragment(item);
                if (fragment == null) {
                    fragment = jaldeVelFragment = JaldeVelFragmentKiwi.newInstance(item);
                }
                item.setFragment(fragment);
            }
        }
        tabPagerAdapter.updateMenus(items);
    }

    @Override
    public int getCurrentFragmentIndex() {
        // Falls back to 0 while the tab strip is not yet bound.
        if (slidingTabLayout != null) {
            return slidingTabLayout.getCurrentTab();
        }
        return 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 刷新红包图标
        updateRedPacketIcon();
        // Polling starts only when the presenter has no poll timer, so resuming does not start a
        // second one.
        if (presenter.getPollTimer() == null)
            presenter.pollTelevisions();
        refreshBirthdayAndProfile();
    }

    public final void refreshTopMenu() {
        // Requires initTopMenu to have created the adapter.
        topMenuAdapter.refreshTitles();
    }

    public void updateRedPacketIcon() {
        ViewGroup.LayoutParams layoutParams = redPacketSvga.getLayoutParams();
        // When shouldShowRedpacketGuide() is true, the animated asset is loaded at 22x24dp. When
        // it is false, the static icon is shown at 19x22.5dp.
        if (presenter.shouldShowRedpacketGuide()) {
            layoutParams.width = DisplayHelper.dp2px(22);
            layoutParams.height = DisplayHelper.dp2px(24);
            redPacketSvga.playSvga("svga_redpacket_guide.svga");
        } else {
            layoutParams.width = DisplayHelper.dp2px(19);
            layoutParams.height = DisplayHelper.dp2px(22.5f);
            redPacketSvga.clear();
            redPacketSvga.setImageResource(R.mipmap.icon_yuanfen_tab_redpacket_fox);
            redPacketSvga.setVisibility(View.VISIBLE);
        }
        // 应用新尺寸
        redPacketSvga.setLayoutParams(layoutParams);
    }

    public void refreshProfileGuide() {
        refreshBirthdayAndProfile();
    }

    /**
     * 刷新生日图标的可见性和完善资料引导
     */
    public final void refreshBirthdayAndProfile() {
        MLog.d("ConfigLog","presenter.getClientConfigP() != null : "  + (presenter.getClientConfigP() != null));
        MLog.d("ConfigLog","presenter.getClientConfigP().isIs_birthday() : "
                + (presenter.getClientConfigP() != null && presenter.getClientConfigP().isIs_birthday()));
        // Shows the cake only when the config exists and is flagged as a birthday, otherwise hides
        // it, then rebuilds the profile guide.
        setVisibility(R.id.iv_cake, presenter.getClientConfigP() != null && presenter.getClientConfigP().isIs_birthday());
        initManUserPerfect();
    }

    /**
     * 生日引导
     */
    public final void showBirthdayGuide() {
        //客户端配置
        ClientConfigP config = presenter.getClientConfigP();
        if (config == null) {
            return;
        }
        if (!config.isIs_birthday()) {
            return;
        }
        // The icon is shown on every birthday call, but the guide overlay is shown only until the
        // presenter records it as seen.
        setVisibility(cakeIcon, View.VISIBLE);
        if (presenter.isBirthdayShown()) {
            return;
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (getCurrentActivity() == null) {
                    return;
                }
                GuideBuilder builder = new GuideBuilder(getCurrentActivity());
                builder.addComponent(cakeIcon, new GuideLayoutInfo(R.layout.guide_birthday, R.id.iv_point));
                builder.setHighlightMode(GuideHighlight.NOLIGHT).setOnDismissListener(new GuideView.OnDismissListener() {
                    @Override
                    public void dismiss() {
                        // Dismissing records the guide as seen and posts Integer event 55; this
                        // fragment's Integer subscriber ignores that value.
                        presenter.markBirthdayShown();
                        EventBus.getDefault().post(55);
                    }
                }).build();
                builder.show();
            }
        };
        // The guide is posted through the cake icon view with a 500 ms delay, and is dropped if no
        // activity is available by then.
        ViewDelay.postDelayed(cakeIcon, runnable, 500);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The banner is destroyed and the field nulled so later code sees no banner.
        if (null != banner) {
            banner.destroy();
            banner = null;
        }
        EventBus.getDefault().unregister(this);
        // The ticker's countdowns live in its item views' tags; they stop with the fragment.
        for (int i = 0; tvNewsView != null && i < tvNewsView.getChildCount(); i++) {
            CountDownTimer timer = (CountDownTimer) tvNewsView.getChildAt(i).getTag(R.id.yuanfen_tv_counter);
            if (timer != null) timer.cancel();
        }
    }

    @Override
    public void onRefresh(RefreshEvent event) {
        // Re-arms onFinishRefresh so the header closes once this pull completes.
        refreshFinishPending = true;
        if (tabMenus == null) {
            // With fallback tabs, tab 0 refreshes the recommend list; otherwise the nearby list,
            // and the other fragment only when no nearby fragment exists.
            if (slidingTabLayout.getCurrentTab() == 0 && recommendFragment != null) {
                if (recommendFragment.isAdded()) {
                    recommendFragment.refreshData();
                }
            } else if (nearbyFragment != null) {
                if (nearbyFragment.isAdded()) {
                    nearbyFragment.refreshData();
                }
            } else if (jaldeVelFragment != null && jaldeVelFragment.isAdded()) {
                jaldeVelFragment.refreshData();
            }
        } else {
            try {
                // The menu at the current tab position picks the fragment to refresh; "arthury"
                // tabs are not refreshed here, and any exception from the lookup or casts is
                // swallowed.
                TabMenu tabMenu = tabMenus.get(slidingTabLayout.getCurrentTab());
                if ("recommend".equals(tabMenu.getStyle())) {
                    // 获取推荐Fragment并通知刷新
                    HYRecommendFragment recommendFragment = (HYRecommendFragment) tabMenu.getFragment();
                    if (recommendFragment.isAdded()) {
                        recommendFragment.refreshData();
                    }
                } else if ("near".equals(tabMenu.getStyle())) {
                    // 获取附近Fragment并通知刷新
                    HYNearbyFragment nearbyFragment = (HYNearbyFragment) tabMenu.getFragment();
                    if (nearbyFragment.isAdded()) {
                        nearbyFragment.refreshData();
                    }
                } else if ("night_chat".equals(tabMenu.getStyle())) {
                    // 获取夜聊Fragment并通知刷新
                    HYNightFragment nightFragment = (HYNightFragment) tabMenu.getFragment();
                    if (nightFragment.isAdded()) {
                        nightFragment.refreshData();
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onFinishRefresh() {
        super.onFinishRefresh();
        // Only the first finish after a pull closes the header, posted to the layout's queue with
        // zero delay.
        if (refreshLayout != null && refreshFinishPending) {
            refreshFinishPending = false;
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.finishRefresh(0);
                }
            });
        }
    }

    /**
     * 初始化完善资料引导
     */
    private void initManUserPerfect() {
        MLog.d("ProfileLog", "initManUserPerfect");
        GuideProfileInfo guideProfileInfo = presenter.getUser().getGuide_complete_profile_info_v1();

        // Without profile guide data the strip is hidden and none of its views are touched.
        if (guideProfileInfo == null) {
            MLog.d("ProfileLog", "guideProfileInfo == null");
            setVisibility(guideLinesLayout, View.GONE);
            return;
        }
        MLog.d("ProfileLog", "guideProfileInfo != null");

        setVisibility(guideLinesLayout, View.VISIBLE);
        // Night mode uses the night background color and title and the day values otherwise; empty
        // colors keep the current background.
        if (!TextUtils.isEmpty(isNightMode ? guideProfileInfo.getNight_bg_color() : guideProfileInfo.getBg_color())) {
            guideLinesLayout.setBackgroundColor(Color.parseColor(isNightMode ? guideProfileInfo.getNight_bg_color() : guideProfileInfo.getBg_color()));
        }
        if (!TextUtils.isEmpty(guideProfileInfo.getTitle())) {
            profileTitle.setHtmlText(isNightMode ? guideProfileInfo.getNight_title() : guideProfileInfo.getTitle());
        }
        if (!TextUtils.isEmpty(guideProfileInfo.getButton_content())) {
            perfectButton.setText(guideProfileInfo.getButton_content());
        }
        if (!TextUtils.isEmpty(guideProfileInfo.getClick_url())) {
            perfectButton.setOnClickListener(new NormalClickListener() {
                @Override
                public void onNormalClick(View v) {
                    // Tapping clears the guide from the user, marks it closed in the presenter and
                    // opens the captured click URL.
                    presenter.getUser().setGuide_complete_profile_info_v1(null);
                    presenter.markProfileGuideClosed();
                    presenter.getAppController().getRouter().openUrl(guideProfileInfo.getClick_url());
                }
            });
        }
    }

    /**
     * 开始旋转动画
     *
     * @param view 控件
     */
    public final void startRotateAnimation(View view) {
        if (null == view) {
            return;
        }
        float a = 10;
        // Swings between -10 and +10 degrees around the view's center, 200 ms per sweep; with
        // REVERSE and 10 repeats there are 11 sweeps, about 2200 ms.
        Animation mRotateAnimation = new RotateAnimation(-a, a, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnimation.setDuration(200);
        mRotateAnimation.setRepeatMode(Animation.REVERSE);
        //设置重复次数
        mRotateAnimation.setRepeatCount(10);
        view.startAnimation(mRotateAnimation);
    }

    /**
     * 刷新任务指引
     */
    public void showTaskGuide() {
        // With a task guide the view is bound, made clickable, given the colored amount text and
        // wiggled; without one it is hidden and the field cleared.
        NewbieTaskGuide newbieTaskGuide = this.presenter.getUser().getNewbie_task_guide();
        if (newbieTaskGuide != null) {
            taskGuideView = findViewById(R.id.cl_task_guide);
            setVisibility(taskGuideView, View.VISIBLE);
            setViewClickListener(taskGuideView, clickListener);
            //金额文本着色
            taskMoneyText.setText(ViewUtils.colorText(newbieTaskGuide.getAmount_text(), "元", "#F7FF4F", "#ffffff", 17, 10));
            startRotateAnimation(taskGuideView);
        } else {
            setVisibility(taskGuideView, View.GONE);
            taskGuideView = null;
        }
    }

    /**
     * 隐藏新手任务指南视图
     */
    @Override
    public void hideNewbieTaskGuide() {
        // Clearing the guide from the user also keeps later showTaskGuide calls from showing it
        // again.
        presenter.getUser().setNewbie_task_guide(null);
        setVisibility(taskGuideView, View.GONE);
    }

    /**
     * Closes the refresh header directly, without the pending flag used by onFinishRefresh.
     */
    public void finishRefreshing() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    public void onFiltrateConfirmed(String dialogId, String title) {
        finishRefreshing();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Integer what) {
        // Event 20 refreshes matching titles for throw ball; 6 and 21 clear the pending target and
        // redraw the menu titles; other values are ignored.
        if (what == 20) {
            topMenuAdapter.updateMatchingTitles("throw_ball");
        } else if (what == 6 || what == 21) {
            presenter.updatePendingTarget(null);
            refreshTopMenu();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CustomBus event) {
        // Only event 8 acts: the event's action is used when set, otherwise the pending target,
        // and nothing changes when both are empty.
        if (event.what == 8) {
            if (!TextUtils.isEmpty(event.getAction())) {
                topMenuAdapter.updateMatchingTitles(event.getAction());
            } else if (!TextUtils.isEmpty(presenter.getPendingTarget())) {
                topMenuAdapter.updateMatchingTitles(presenter.getPendingTarget());
            }
        }
    }

    @Override
    public void notifySpeedDatingClosed(String mode) {
        // Goes through switchSpeedMode, so only "video" or "audio" start a new match.
        switchSpeedMode(mode);
    }

    @Override
    public void onFragmentVisibleChange(boolean visible) {
        super.onFragmentVisibleChange(visible);
        // Becoming visible refreshes the guides and state, enables ticker polling through the
        // shared static flag, starts polling if no timer exists, and passes visibility to added
        // child fragments; hiding only disables polling and does not notify children.
        if (visible) {
            refreshBirthdayAndProfile();
            showTaskGuide();
            presenter.refreshState();
            YuanfenTabPresenter.televisionPollingEnabled = true;
            if (presenter.getPollTimer() == null)
                presenter.pollTelevisions();
            MLog.d("VisibleLog", "onFragmentVisibleChange " + visible);
            //通知已添加的子页面可见性变化
            if (tabPagerAdapter != null) {
                for (Fragment f : tabPagerAdapter.getFragments()) {
                    if (f instanceof BaseFragment && f.isAdded()) {
                        ((BaseFragment) f).onFragmentVisibleChange(visible);
                    }
                }
            }
        } else {
            YuanfenTabPresenter.televisionPollingEnabled = false;
            MLog.d("VisibleLog", "onFragmentVisibleChange " + visible);
        }
    }

    @Override
    public void onFirstLoad() {
        // Loads the user list, which leads to showUserList and tab creation, then state, the
        // throw-ball check and the task guide.
        className = "YuanFenTabFragment";
        presenter.loadUserList();
        presenter.refreshState();
        presenter.checkThrowBall();
        showTaskGuide();
    }

    public ChoiceDialog.ChoiceDialogListener filtrateDialogCallback = new FragmentDialogListener(this);

    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Looks up the selected fragment by position in the adapter's list, so positions must
            // match the tab order.
            Fragment fragment = tabPagerAdapter.getFragments().get(position);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) topMenuList.getLayoutParams();
            int titleColor = getResources().getColor(R.color.title_color);
            int otherColor = Color.parseColor("#777777");
            int globalColor = getResources().getColor(R.color.global_color);
            int whiteColor = getResources().getColor(R.color.white_normal);
            int transparentColor = getResources().getColor(R.color.picture_color_transparent);
            int guradColor = getResources().getColor(R.color.main_button_bg_start);
            int guradEndColor = getResources().getColor(R.color.main_button_bg_end);

            // Night pages get a purple header, transparent tab backgrounds, white tab text and a
            // 10 dp bottom margin; other pages get white backgrounds and the gradient indicator,
            // and change the margin only when a home background is configured.
            if (fragment instanceof HYNightFragment) {
                isNightMode = true;
                params.setMargins(DisplayHelper.dp2px(10), 0, 0, DisplayHelper.dp2px(10));
                setVisibility(nightChatBg, View.VISIBLE);
                backgroundView.setBackgroundColor(Color.parseColor("#480e8c"));
                applyTabColors(globalColor, globalColor, whiteColor, whiteColor, transparentColor, transparentColor);
            } else {
                isNightMode = false;
                nightChatBg.setVisibility(View.GONE);
                backgroundView.setBackgroundColor(Color.parseColor("#ffffff"));
                if (presenter.getClientConfigP() != null && !TextUtils.isEmpty(presenter.getClientConfigP().getHome_bg_url())) {
                    params.setMargins(DisplayHelper.dp2px(10), 0, 0, DisplayHelper.dp2px(50));
                }
                applyTabColors(guradColor, guradEndColor, titleColor, otherColor, whiteColor, whiteColor);
            }
            // Runs after isNightMode is updated so the profile guide picks the matching colors.
            refreshBirthdayAndProfile();
            topMenuList.setLayoutParams(params);
            updateFiltrateVisibility(fragment);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * 应用 Tab 指示器、文字与背景颜色
     */
    public final void applyTabColors(int indicatorStart, int indicatorEnd, int textSelect, int textUnselect,
                                     int slidingTabBg, int rootBg) {
        // Indicator colors form the indicator gradient, text colors apply to the selected and
        // other tabs, and the last two fill the strip and its container.
        slidingTabLayout.setmIndicatorStartColor(indicatorStart);
        slidingTabLayout.setmIndicatorEndColor(indicatorEnd);
        slidingTabLayout.setTextSelectColor(textSelect);
        slidingTabLayout.setTextUnselectColor(textUnselect);
        slidingTabLayout.setBackgroundColor(slidingTabBg);
        slidingTabRoot.setBackgroundColor(rootBg);
    }

    public final void updateFiltrateVisibility(Fragment fragment) {
        // Shown only for non-female users on a recommend page; every other page type, a null
        // fragment, or a female user hides it.
        if (fragment != null && !presenter.getUser().isWomen()) {
            if (filtrateIcon != null) {
                imageLoader.load(R.mipmap.icon_filtrate, filtrateIcon);
            }
            if(fragment instanceof HYNightFragment || fragment instanceof HYNearbyFragment || fragment instanceof JaldeVelFragmentKiwi){
                setVisibility(filtrateIcon, View.GONE);
            }else if (fragment instanceof HYRecommendFragment){
                setVisibility(filtrateIcon, View.VISIBLE);
            } else {
                setVisibility(filtrateIcon, View.GONE);
            }
        } else {
            setVisibility(filtrateIcon, View.GONE);
        }
    }

}
