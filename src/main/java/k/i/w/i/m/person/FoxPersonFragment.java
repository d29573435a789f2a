/*
 * A personal-profile screen that acts as the view for SignInPresenter. The presenter loads the
 * user, banners and sign-in list, then calls back showUser, showBanners, showSignInList and
 * showSignInResult, which fill the views found in onCreateContent. getPresenter creates the
 * presenter and image loader lazily, and onFirstLoad, visibility changes and every onResume
 * trigger the same three loads. One click listener routes taps to router destinations or to
 * signing in. The fragment posts Integer events 37 and 38 on the default EventBus and listens for
 * them itself, registering in onCreateContent and unregistering in onDestroy.
 */
package k.i.w.i.m.person;

import app.ui.dialog.SignInSucceedDialog;

import app.personal.SignInView;
import app.personal.SignInPresenter;
import app.personal.SignInAdapter;
import app.personal.MenuAdapter;

import screen.MessageTarget;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.braletia.shape.AnsenRelativeLayout;
import com.braletia.shape.AnsenTextView;
import com.app.activity.BaseActivity;
import com.app.activity.BaseFragment;
import com.app.model.BaseRuntimeData;
import com.app.model.protocol.SignInListP;
import com.app.model.protocol.bean.CustomBus;
import com.app.model.protocol.bean.RealPersonInfo;
import com.app.model.protocol.bean.SignIn;
import com.app.model.protocol.bean.TaskGuide;
import com.app.model.protocol.bean.User;
import com.app.svga.AutoSvgaImageView;
import com.app.svga.SVGAImageView;
import com.app.util.BaseUtil;
import com.app.util.DisplayHelper;
import com.app.views.FrameAvatarView;
import com.app.views.HtmlTextView;
import com.app.views.WGridLayoutManager;
import com.app.views.WLinearLayoutManager;
import com.bravatro.kiwi.view.UidTagView;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import banner.AppBannerAdapter;

import java.util.List;

import k.i.w.i.m.person_fox.R;

import click.NormalClickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import image.ImageLoader;
import image.BasePresenter;

/**
 * A simple {@link BaseFragment} subclass.
 */
public class FoxPersonFragment extends BaseFragment implements SignInView {

    public SignInPresenter presenter;
    public FrameAvatarView avatarView;
    public RecyclerView topMenusList;
    public ImageLoader imageLoader;
    public MenuAdapter topMenuAdapter;
    public MenuAdapter commonMenuAdapter;
    public RecyclerView commonMenusList;
    public ImageView redPacketView;
    public TextView nicknameView;
    public ImageView nobleIconView;
    public AutoSvgaImageView nameplateView;
    public ImageView backgroundView;
    public ImageView avatarReviewView;
    public SVGAImageView realPersonView;
    public AnsenRelativeLayout infoLayout;
    public SVGAImageView nameGuideView;
    public Banner bannerView;
    public AppBannerAdapter bannerAdapter;
    public HtmlTextView topTipView;

    public RecyclerView signInRecycler;
    public AnsenTextView signInButton;
    public SignInAdapter signInAdapter;

    public TextView signTomorrowTag;

    /**
     * Dispatches by view id, except the real-person badge, which is matched by reference to the
     * realPersonView field; the same listener is attached to every view in addViewAction.
     */
    public NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            if (v.getId() == R.id.tv_profile || v.getId() == R.id.iv_avatar
                    || v.getId() == R.id.cl_info) {
                // Profile, avatar and the info card all open the logged-in user's own profile.
                presenter.getRouter().openUserProfileById(presenter.getLoginUser().getId());
            } else if (v.getId() == R.id.tv_follow) {
                presenter.getRouter().openRelationship("follow_fragment");
            } else if (v.getId() == R.id.tv_fans) {
                presenter.getRouter().openRelationship("fans_fragment");
            } else if (v.getId() == R.id.tv_friends) {
                presenter.getRouter().openRelationship("friends_fragment");
            } else if (v.getId() == R.id.tv_likes) {
                presenter.getRouter().openRelationship("dear_friend_fragment");
            } else if (v.getId() == R.id.iv_redpacket) {
                // The red packet opens the task guide's mine URL when the current user has one,
                // otherwise it falls back to the current user's profile.
                TaskGuide guide = presenter.getCurrentUser().getTask_guide();
                if (guide != null && !TextUtils.isEmpty(guide.getMine_client_url())) {
                    presenter.getRouter().openUrl(guide.getMine_client_url());
                } else {
                    presenter.getRouter().openUserProfileById(presenter.getCurrentUser().getId());
                }
            } else if (v == realPersonView) {
                // No verification info means the tap does nothing.
                RealPersonInfo real_person_info = presenter.getCurrentUser().getReal_person_info();
                if (real_person_info == null) {
                    return;
                }
                // checkRealPersonResult returning true (status 1 or 0) stops here, so the
                // verification page opens only for other status values.
                if (checkRealPersonResult(real_person_info.getReal_person_status(),
                        real_person_info.getReal_person_status_text())) {
                    return;
                }
                presenter.getRouter().openUrl(real_person_info.getClient_url());
            } else if (v.getId() == R.id.tv_nickname) {
                // 点击昵称不做处理
            } else if (v.getId() == R.id.svga_name_guide) {
                presenter.getRouter().openEditInfo();
            } else if (v.getId() == R.id.iv_become_vip) {
                // The noble page URL comes from the login user when present and non-empty,
                // otherwise a fixed in-app route string is opened.
                if (presenter.getLoginUser() != null && !TextUtils.isEmpty(presenter.getLoginUser().getNoble_client_url())) {
                    presenter.getRouter().openUrl(presenter.getLoginUser().getNoble_client_url());
                } else {
                    presenter.getRouter().openUrl("url://m/users/my_noble");
                }
            } else if (v.getId() == R.id.tv_sign_in) {
                // The result arrives later through showSignInResult.
                presenter.signIn();
            }
        }
    };

    /**
     * Sets the badge from the current user: verified users get a static 36x14 dp icon, unverified
     * men have it hidden, and other unverified users get a 110x19 dp SVGA prompt with padding
     * cleared. The view is made visible first, so only the men branch ends hidden.
     */
    public final void updateRealPersonBadge() {
        User user = presenter.getCurrentUser();
        if (realPersonView == null || user == null) {
            return;
        }
        realPersonView.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = realPersonView.getLayoutParams();
        if (user.isRealAuthPerson()) {
            realPersonView.setImageResource(R.mipmap.icon_person_auth_fox);
            layoutParams.width = DisplayHelper.dp2px(36);
            layoutParams.height = DisplayHelper.dp2px(14);
        } else {
            if (user.isMan()) {
                setVisibility(realPersonView, View.GONE);
            } else {
                realPersonView.setPadding(0, 0, 0, 0);
                realPersonView.loadSvga("person_go_real_person.svga");
                layoutParams.width = DisplayHelper.dp2px(110);
                layoutParams.height = DisplayHelper.dp2px(19);
            }
        }
        // Written back in every branch, including the hidden one, so a stale size from an earlier
        // call is replaced.
        realPersonView.setLayoutParams(layoutParams);
    }

    // 37: 显示粉丝提示，38: 隐藏粉丝提示
    public final void postFansTipEvent(boolean added) {
        // Because this fragment is registered on the same default bus, the post reaches
        // onEventMainThread below, which shows or hides tv_fans_tip.
        if (added) {
            EventBus.getDefault().post(37);
        } else {
            EventBus.getDefault().post(38);
        }
    }

    @Override
    public void showBanners(List<com.app.model.protocol.bean.Banner> beans) {
        if (bannerView == null) {
            return;
        }
        // A null or empty list hides the whole banner container and leaves any existing adapter as
        // it was.
        if (beans == null || beans.size() < 1) {
            setVisibility(R.id.ll_banner, View.GONE);
            return;
        }
        setVisibility(R.id.ll_banner, View.VISIBLE);
        // The adapter is built only once; later calls just replace its data, so the lifecycle
        // observer, indicator and click listener are not attached again.
        if (bannerAdapter != null) {
            bannerAdapter.updateData(beans);
        } else {
            bannerAdapter = new AppBannerAdapter(beans, "person");
            bannerView.setAdapter(bannerAdapter);
            bannerView.addBannerLifecycleObserver(getActivity())
                    .setIndicator(new CircleIndicator(getActivity()));
            bannerAdapter.setOnBannerListener(this::onBannerClicked);
        }
    }

    /**
     * bannerView is set to null in onDestroy, so clicks after that are ignored; beans without a
     * redirect URL are ignored too, and the position is not used.
     */
    private void onBannerClicked(com.app.model.protocol.bean.Banner bean, int i) {
        if (bannerView == null) {
            return;
        }
        if (bean != null && !TextUtils.isEmpty(bean.getRedirect_url())) {
            presenter.getRouter().openUrl(bean.getRedirect_url());
        }
    }

    @Override
    public void showSignInResult(SignIn signIn) {
        // Uses the presenter's cached list response to place the tag, shows the success dialog on
        // whatever activity BaseRuntimeData reports as current, skipping it when there is none,
        // then asks for a fresh list.
        updateSignTomorrowTag(presenter.getSignInListResponse());
        AppCompatActivity activity = BaseRuntimeData.getInstance().getCurrentActivity();
        if (activity != null) {
            SignInSucceedDialog dialog = new SignInSucceedDialog(activity, signIn, null);
            dialog.show();
        }
        presenter.loadSignInList();
    }

    /**
     * Hides the tag when getTodaySignIndex finds no slot; otherwise it sets the text from
     * is_complete, overriding the text that getTodaySignIndex set, and moves the tag over that
     * slot.
     */
    public final void updateSignTomorrowTag(SignInListP signInListResponse) {
        int todaySignIndex = getTodaySignIndex();
        if (todaySignIndex == -1) {
            signTomorrowTag.setVisibility(View.GONE);
        } else {
            if (signInListResponse.isIs_complete()) {
                signTomorrowTag.setText("明日可领");
            } else {
                signTomorrowTag.setText("今日可领");
            }
            signTomorrowTag.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) signTomorrowTag.getLayoutParams();
            // The width minus 40 dp is split into 7 slots by integer division before multiplying.
            // Example at density 3 on a 1080 px screen: (1080 - 120) / 7 = 137, so index 2 gives
            // 274 + 30 = 304 px.
            int leftMargin = (DisplayHelper.getWidthPixels() - DisplayHelper.dp2px(40)) / 7 * todaySignIndex + DisplayHelper.dp2px(10);
            layoutParams.leftMargin = leftMargin;
            signTomorrowTag.setLayoutParams(layoutParams);
        }
    }

    /**
     * 检查是否已经认证真人
     */
    public final boolean checkRealPersonResult(int type_status, String type_text) {
        if (type_status == 1) {
            return true;
        } else if (type_status == 0) {
            showToast(type_text);
            return true;
        }
        return false;
    }

    @Override
    public void addViewAction() {
        // The avatar and real-person views are bound by reference; the rest are bound by id.
        setViewClickListener(avatarView, clickListener);
        setViewClickListener(R.id.iv_redpacket, clickListener);
        setViewClickListener(R.id.tv_profile, clickListener);
        setViewClickListener(R.id.tv_follow, clickListener);
        setViewClickListener(R.id.tv_fans, clickListener);
        setViewClickListener(R.id.tv_friends, clickListener);
        setViewClickListener(R.id.tv_likes, clickListener);
        setViewClickListener(R.id.cl_info, clickListener);
        setViewClickListener(realPersonView, clickListener);
        setViewClickListener(R.id.tv_nickname, clickListener);
        setViewClickListener(R.id.svga_name_guide, clickListener);
        setViewClickListener(R.id.iv_become_vip, clickListener);
        setViewClickListener(R.id.tv_sign_in, clickListener);
    }

    @Override
    public void customBus(Object object) {
        if (object instanceof CustomBus) {
            CustomBus bus = (CustomBus) object;
            // 转发数据到宿主activity处理
            if (getActivity() != null) ((BaseActivity) getActivity()).customBus(bus);
        }
    }

    /**
     * Called before the first load; it creates the presenter and the image loader only if they are
     * still null, so repeated calls reuse them.
     */
    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new SignInPresenter(this);
        }
        if (imageLoader == null) {
            imageLoader = new ImageLoader(R.mipmap.icon_circle_avatar_default);
        }
        return presenter;
    }

    /**
     * Returns the first index whose status is 2, or the first index after 0 whose status is 0
     * while the entry before it is 1, and sets the tag text to match. Index 0 can match only
     * through status 2. Example: statuses [1, 1, 0, 0] return 2 with the tomorrow text; all zeros
     * or an empty list return -1.
     */
    public int getTodaySignIndex() {
        List<SignIn> list = presenter.getSignInList();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getStatus() == 2) {  // 今日可领
                    signTomorrowTag.setText("今日可领");
                    return i;
                }
                if (i != 0 && list.get(i).getStatus() == 0 && list.get(i - 1).getStatus() == 1) {
                    // 第一个签到状态是未签到 && 前一个签到状态是已签到，那第一个就是明日可领
                    signTomorrowTag.setText("明日可领");
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public void showUser(User user) {
        // getResources is used below and requires the fragment to be attached, so detached calls
        // are dropped.
        if (user == null || !isAdded()) return;
        // Without a mine icon URL the red packet becomes INVISIBLE, which keeps its layout space,
        // and the profile entry is shown instead.
        if (redPacketView != null && user.getTask_guide() != null &&
                !TextUtils.isEmpty(user.getTask_guide().getMine_icon_url())) {
            redPacketView.setVisibility(View.VISIBLE);
            imageLoader.load(user.getTask_guide().getMine_icon_url(), redPacketView);
        } else {
            redPacketView.setVisibility(View.INVISIBLE);
            setVisibility(R.id.tv_profile, View.VISIBLE);
        }
        // 昵称显示逻辑： 如果nickname_guide不为空，显示nickname_guide + 未填写昵称； 如果nickname_guide为空 显示nickname
        if (!TextUtils.isEmpty(user.getNickname_guide())) {
            // 显示nickname_guide
            setText(nicknameView, user.getNickname_guide());
            // The guide text is always drawn in the title colour, whatever nickname colour the
            // user has.
            nicknameView.setTextColor(getResources().getColor(R.color.title_color));
            // 展示未填写昵称的tag
            nameGuideView.setVisibility(View.VISIBLE);
            nameGuideView.loadSvga("person_not_filled_nickname.svga");
            ViewGroup.LayoutParams layoutParams = nameGuideView.getLayoutParams();
            layoutParams.width = DisplayHelper.dp2px(70);
            layoutParams.height = DisplayHelper.dp2px(23);
            nameGuideView.setLayoutParams(layoutParams);
        } else {
            nameGuideView.setVisibility(View.GONE);
            // 显示nickname
            setText(nicknameView, user.getNickname());
            if (!TextUtils.isEmpty(user.getNickname_color())) {
                // Color.parseColor accepts strings such as #RRGGBB or #AARRGGBB from the user
                // data.
                nicknameView.setTextColor(Color.parseColor(user.getNickname_color()));
            } else {
                nicknameView.setTextColor(getResources().getColor(R.color.title_color));
            }
        }
        // Reads presenter.getCurrentUser() rather than the user passed in here.
        updateRealPersonBadge();
        // 头像审核中显示占位, 显示头像
        avatarReviewView.setVisibility(user.getAvatar_status() == 0 ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(user.getNoble_icon_url())) {
            nobleIconView.setVisibility(View.VISIBLE);
            imageLoader.load(user.getNoble_icon_url(), nobleIconView);
        } else {
            nobleIconView.setVisibility(View.GONE);
        }
        util.PersonViewUtil.showNameplate(nameplateView, user.getNameplate_url());
        avatarView.showAvatar(user.getAvatar_url(),
                BaseUtil.getDefaultAvatar(user.getSex()), user.getAvatar_frame_info(), false);
        UidTagView uidTagView = findViewById(R.id.uid_tag_view);
        uidTagView.setShowUid(true);
        uidTagView.setShowLabel(true);
        uidTagView.setUser(user);
        // 密友 + 关注 + 粉丝 + 好友
        setText(R.id.tv_likes, util.PersonViewUtil.buildCountText(user.getIntimacy_num(), "\n密友",
                "#666666", "#999999", 15, 12, true, false));
        setText(R.id.tv_follow, util.PersonViewUtil.buildCountText(user.getMy_follow_num(), "\n关注",
                "#666666", "#999999", 15, 12, true, false));
        setText(R.id.tv_fans, util.PersonViewUtil.buildCountText(user.getFollow_me_num(), "\n粉丝",
                "#666666", "#999999", 15, 12, true, false));

        setText(R.id.tv_friends, util.PersonViewUtil.buildCountText(user.getFriend_num(), "\n好友",
                "#666666", "#999999", 15, 12, true, false));
        // 更新 关注/粉丝 提示
        postFansTipEvent(user.getNew_follow_me_num() > 0);
        // Sent through customBus, which forwards it to the host BaseActivity.
        customBus(new CustomBus(39));
        // Menu adapters are refreshed in place; they hold the presenter rather than the user, so
        // they read the new data from it.
        if (commonMenuAdapter != null) commonMenuAdapter.notifyDataSetChanged();
        if (topMenuAdapter != null) topMenuAdapter.notifyDataSetChanged();


        // The background also reads the presenter's current user; the view is made visible in both
        // branches, and the default image is used when there is no self background URL.
        if (presenter.getCurrentUser() != null && !TextUtils.isEmpty(presenter.getCurrentUser().getSelf_bg_url())) {
            imageLoader.load(presenter.getCurrentUser().getSelf_bg_url(), backgroundView);
            backgroundView.setVisibility(View.VISIBLE);
        } else {
            backgroundView.setVisibility(View.VISIBLE);
            backgroundView.setImageResource(R.mipmap.icon_person_default_bg);
        }
        setVisibility(R.id.rl_info, View.VISIBLE);
        setVisibility(R.id.iv_become_vip, user.isNoble() ? View.GONE : View.VISIBLE); // 非贵族成员，显示开通贵族图标

        // Each menu container is shown only when the user's matching menu list is non-empty.
        if (!user.getTop_menus().isEmpty()) {
            setVisibility(R.id.rl_top_menus_container, View.VISIBLE);
        } else {
            setVisibility(R.id.rl_top_menus_container, View.GONE);
        }

        if (!user.getMenus().isEmpty()) {
            setVisibility(R.id.rl_common_menus, View.VISIBLE);
        } else {
            setVisibility(R.id.rl_common_menus, View.GONE);
        }
    }

    /**
     * Builds two 4-column vertical menu grids with item animators off, so notifyDataSetChanged
     * redraws them without change animations. The horizontal sign-in list uses the adapter created
     * in onCreateContent, so that method must already have run.
     */
    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        topMenuAdapter = new MenuAdapter(presenter, "top");
        topMenusList.setLayoutManager(new WGridLayoutManager(getContext(), 4, RecyclerView.VERTICAL, false));
        topMenusList.setItemAnimator(null);
        topMenusList.setHasFixedSize(true);
        topMenusList.setAdapter(topMenuAdapter);
        commonMenuAdapter = new MenuAdapter(presenter, "common");
        commonMenusList.setItemAnimator(null);
        commonMenusList.setHasFixedSize(true);
        commonMenusList.setLayoutManager(new WGridLayoutManager(getContext(), 4, RecyclerView.VERTICAL, false));
        commonMenusList.setAdapter(commonMenuAdapter);

        WLinearLayoutManager linearLayoutManager = new WLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        signInRecycler.setLayoutManager(linearLayoutManager);
        signInRecycler.setAdapter(signInAdapter);
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        // The layout is set before the base setup and all findViewById lookups that follow.
        setContentView(R.layout.fragment_person_fox);
        super.onCreateContent(savedInstanceState);
        setShowAd(false);
        // Paired with the unregister in onDestroy; without it, the 37 and 38 events from
        // postFansTipEvent would never reach onEventMainThread.
        EventBus.getDefault().register(this);
        avatarView = findViewById(R.id.iv_avatar);
        backgroundView = findViewById(R.id.iv_persaon_bg);
        commonMenusList = findViewById(R.id.rv_common_menus);
        topMenusList = findViewById(R.id.rv_top_menus);
        redPacketView = findViewById(R.id.iv_redpacket);
        // smartRefreshLayout is an inherited field, filled here from this layout.
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        nicknameView = findViewById(R.id.tv_nickname);
        nobleIconView = findViewById(R.id.iv_noble);
        nameplateView = findViewById(R.id.svga_tag);
        realPersonView = findViewById(R.id.svga_real_person);
        nameGuideView = findViewById(R.id.svga_name_guide);
        avatarReviewView = findViewById(R.id.iv_avatar_in_review);
        infoLayout = findViewById(R.id.rl_info);
        bannerView = findViewById(R.id.banner);

        topTipView = findViewById(R.id.tv_top_tip);

        signInRecycler = findViewById(R.id.rv_sign_in);
        signInButton = findViewById(R.id.tv_sign_in);
        // The sign-in adapter is created with whatever the presenter field holds at this point and
        // is attached to its list later in onAfterCreate.
        signInAdapter = new SignInAdapter(presenter);
        signTomorrowTag = findViewById(R.id.tv_sign_tomorrow_tag);
        MessageTarget.getInstance().adjustTopSpace(getActivity(), infoLayout);
    }

    @Override
    public void onDestroy() {
        // The banner is destroyed and set to null so later showBanners and banner-click calls
        // return early.
        super.onDestroy();
        if (bannerView != null) {
            bannerView.destroy();
            bannerView = null;
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * With no thread mode given, EventBus delivers on the posting thread. Every Integer posted on
     * the default bus arrives here, and values other than 37 and 38 are ignored.
     */
    @Subscribe
    public void onEventMainThread(Integer attr) {
        // 关注/粉丝 提示
        if (attr == 38) {
            setVisibility(R.id.tv_fans_tip, View.INVISIBLE);
        } else if (attr == 37) {
            setVisibility(R.id.tv_fans_tip, View.VISIBLE);
        }
    }

    @Override
    public void onFirstLoad() {
        super.onFirstLoad();
        // Makes sure the presenter and image loader exist before the progress indicator and the
        // three loads.
        getPresenter();
        showProgress();
        presenter.loadUser();
        presenter.loadBanners();
        presenter.loadSignInList();
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible) {
            // Guards against a visibility change that arrives before getPresenter has created the
            // presenter.
            if (presenter != null) {
                presenter.loadUser();
                presenter.loadBanners();
                presenter.loadSignInList();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads user, banners and sign-in list on every resume, on top of the visibility-change
        // reload.
        presenter.loadUser();
        presenter.loadBanners();
        presenter.loadSignInList();
    }

    @Override
    public void showSignInList(SignInListP signInListResponse) {
        // A null response hides the sign-in section and leaves the button and tag as they were.
        if (signInListResponse == null) {
            setVisibility(R.id.rl_sign_in, View.GONE);
            return;
        }
        setVisibility(R.id.rl_sign_in, View.VISIBLE);
        // Scrolls to the entry for the latest consecutive day; for example, num 5 shows position
        // 4.
        signInRecycler.scrollToPosition(signInListResponse.getNum() - 1);
        topTipView.setHtmlText(new html.HtmlBuilder()
                .append("已连续签到   ", "#333333", DisplayHelper.dp2px(13))
                .append(signInListResponse.getNum() + "", "#E91E63", DisplayHelper.dp2px(13))
                .append("天", "#E91E63", DisplayHelper.dp2px(13))
                .toString());
        // 签到按钮文字状态
        if (presenter.isSignInComplete()) {
            setText(R.id.tv_sign_in, "已签到");
            setSelected(R.id.tv_sign_in, true);
        } else {
            setText(R.id.tv_sign_in, "签到");
            setSelected(R.id.tv_sign_in, false);
        }
        // Called after setSelected, so the background is rebuilt once the new selected state is in
        // place.
        signInButton.resetBackground();
        if(signInAdapter != null){
            signInAdapter.notifyDataSetChanged();
        }

        // 签到可领标签文字与左边距
        updateSignTomorrowTag(signInListResponse);
    }
}
