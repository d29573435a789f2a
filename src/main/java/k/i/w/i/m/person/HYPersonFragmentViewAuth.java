/*
 * Drives a personal-center page that shows the current user's nickname, avatar, ID/tag view and
 * background once the presenter loads the user. The presenter and a default avatar loader are
 * created lazily together in getPresenter. Data is requested on first load, whenever the page
 * becomes visible, and on every resume. A single click listener sends taps on the profile, auth,
 * service, feeds and settings rows to the matching router call. Custom bus events are forwarded to
 * the host activity.
 */
package k.i.w.i.m.person;

import app.personal.PersonalCenterPresenter;
import app.personal.PersonalCenterView;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.braletia.shape.AnsenImageView;
import com.app.activity.BaseActivity;
import com.app.activity.BaseFragment;
import com.app.model.protocol.bean.CustomBus;
import com.app.model.protocol.bean.User;
import com.bravatro.kiwi.view.UidTagView;

import message.MessageTarget;

import image.BasePresenter;
import image.ImageLoader;

import k.i.w.i.m.person_auth.R;

import click.NormalClickListener;

public class HYPersonFragmentViewAuth extends BaseFragment implements PersonalCenterView {
    public  PersonalCenterPresenter presenter;
    public AnsenImageView avatarView;
    public ImageView backgroundView;
    public RelativeLayout infoLayout;
    public ImageLoader defaultAvatar;


    @Override
    public void addViewAction() {
        // The avatar is bound by view object rather than by ID; it was found as R.id.iv_avatar, so
        // the listener's iv_avatar check matches it.
        setViewClickListener(avatarView, clickListener);
        setViewClickListener(R.id.tv_profile, clickListener);
        setViewClickListener(R.id.cl_info, clickListener);
        setViewClickListener(R.id.rl_real_name_auth, clickListener);
        setViewClickListener(R.id.rl_service, clickListener);
        setViewClickListener(R.id.rl_my_dynamic, clickListener);
        setViewClickListener(R.id.rl_my_setting_auth, clickListener);
    }

    public NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View view) {
            // Profile text, avatar and info card all open the user's own profile, using the ID of
            // the user the presenter holds.
            if (view.getId() == R.id.tv_profile || view.getId() == R.id.iv_avatar || view.getId() == R.id.cl_info) {
                presenter.getRouter().openUserProfileById(presenter.getUser().getId());
                return;
            }
            // 实名认证
            if (view.getId() == R.id.rl_real_name_auth) {
                // Opens real-name authentication, passing an empty string.
                presenter.getRouter().openRealNameAuth("");
                return;
            }
            if (view.getId() == R.id.rl_service) {
                // Opens online service, passing 2.
                presenter.getRouter().openOnlineService(2);
                return;
            }
            //点我动态
            if (view.getId() == R.id.rl_my_dynamic){
                presenter.getRouter().openFeeds();
                return;
            }
            //设置
            if (view.getId()== R.id.rl_my_setting_auth){
                presenter.getRouter().openSettings();
            }

        }
    };

    @Override
    public void customBus(Object bus) {
        // Other bus objects are ignored, and nothing is forwarded when the fragment is detached;
        // the cast needs the host to be a BaseActivity.
        if (bus instanceof CustomBus) {
            CustomBus customBus = (CustomBus) bus;
            if (getActivity() != null) {
                ((BaseActivity)getActivity()).customBus(customBus);
            }
        }
    }

    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new PersonalCenterPresenter(this);
        }
        // Built together with the presenter, so both exist after the first getPresenter call.
        if (defaultAvatar == null) {
            defaultAvatar = new ImageLoader(R.mipmap.icon_circle_avatar_default);
        }
        return presenter;
    }

    @Override
    public void showUser(User user) {
        // A null user or a fragment no longer added is skipped, so a late result does not touch
        // views.
        if (user != null && isAdded()) {
            setText(R.id.tv_nickname, user.getNickname());
            // Falls back to the default avatar resource when the URL cannot be shown.
            displayImageWithCacheable(R.id.iv_avatar, user.getAvatar_url(), R.mipmap.icon_default_avatar);

            UidTagView uidTagView = findViewById(R.id.uid_tag_view);
            uidTagView.setShowUid(true);
            uidTagView.setShowTag(true);
            uidTagView.bindUser(user);

            //显示背景图
            backgroundView.setVisibility(View.VISIBLE);
            //显示自己的信息状态
            setVisibility(R.id.rl_info,View.VISIBLE);
        }
    }

    @Override
    public void onAfterCreate(Bundle bundle) {
        super.onAfterCreate(bundle);
    }

    @Override
    public void onCreateContent(Bundle bundle) {
        setContentView(R.layout.fragment_kiwi_person_auth_hy);
        super.onCreateContent(bundle);
        setShowAd(false);
        infoLayout = findViewById(R.id.rl_info);
        avatarView = findViewById(R.id.iv_avatar);
        backgroundView = findViewById(R.id.iv_persaon_bg);
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        // Registers the info layout with MessageTarget for the host activity.
        MessageTarget.getInstance().attach(getActivity(), infoLayout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onFirstLoad() {
        super.onFirstLoad();
        // Makes sure the presenter exists before the load call below.
        getPresenter();

        showProgress();
        presenter.loadPersonalCenter();
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Reloads on each change to visible; nothing happens if no presenter has been made yet.
        if (isVisible) {
            if (presenter != null) {
                presenter.loadPersonalCenter();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on every resume, on top of the first-load and visibility reloads, so the same
        // request can be sent more than once.
        presenter.loadPersonalCenter();
    }
}
