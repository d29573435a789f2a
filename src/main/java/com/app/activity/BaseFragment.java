/*
 * Base fragment that hosts subclass content in a FrameLayout it builds itself, runs a fixed
 * creation sequence, and merges several lifecycle and visibility callbacks into one visible/hidden
 * signal. onCreateView first sets activity and presenter. It then lets onCreateContent inflate
 * into the frame and pick up a SmartRefreshLayout, wires the pull gestures to onRefresh and
 * onLoadMore, and runs addViewAction and onAfterCreate. onResume, onPause, onHiddenChanged and
 * setUserVisibleHint all feed changeVisible, which fires onFirstLoad once and
 * onFragmentVisibleChange on each real change. Progress calls reach the host only when it is a
 * CoreActivity, and requestDataFinish closes both the dialog and the refresh states.
 */
package com.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.app.model.protocol.bean.TabMenu;

import java.io.Serializable;
import java.util.List;

import image.BasePresenter;
import image.ImageLoader;
import mvp.BaseView;
import refresh.RefreshEvent;

/**
 * 页面片段基类：onCreateContent（在里面 setContentView）→ addViewAction → onAfterCreate；
 * 可见性变化时调用 onFragmentVisibleChange，第一次可见时调用 onFirstLoad。
 */
public class BaseFragment extends Fragment implements BaseView {

    public static final String ARG_PARAMS = "params";

    /**
     * Created anew in every onCreateView; setContentView and findViewById work on it, so calling
     * either before the view exists throws a NullPointerException.
     */
    private FrameLayout root;
    /**
     * Latch set the first time the fragment becomes visible; onCreateView never resets it, so
     * onFirstLoad runs once per fragment instance even if the view is rebuilt.
     */
    private boolean loaded;
    /**
     * Last state passed to changeVisible, used to drop repeated reports of the same state.
     */
    private boolean visible;
    private BasePresenter presenter;

    /**
     * 页面的根视图（setContentView 的布局放在它里面）
     */
    public View rootView;

    /**
     * 所在的页面（onCreateContent 之前设好）
     */
    public FragmentActivity activity;

    /**
     * 子类在 onCreateContent 里找到的下拉刷新控件：下拉调用 onRefresh，上拉调用 onLoadMore
     */
    public SmartRefreshLayout smartRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = new FrameLayout(inflater.getContext());
        rootView = root;
        activity = getActivity();
        // Taken before onCreateContent so content setup can already use it, and kept so onDestroy
        // can release it.
        presenter = getPresenter();
        onCreateContent(savedInstanceState);
        // Listeners are attached only if the subclass assigned smartRefreshLayout inside
        // onCreateContent; assigning it later leaves the gestures unwired. Each gesture gets a
        // fresh RefreshEvent.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.setOnRefreshListener(layout -> onRefresh(new RefreshEvent()));
            smartRefreshLayout.setOnLoadMoreListener(layout -> onLoadMore(new RefreshEvent()));
        }
        addViewAction();
        onAfterCreate(savedInstanceState);
        return root;
    }

    public void onCreateContent(Bundle savedInstanceState) {
    }

    public void addViewAction() {
    }

    public void onAfterCreate(Bundle savedInstanceState) {
    }

    public BasePresenter getPresenter() {
        return null;
    }

    public void setContentView(int layoutId) {
        // Replaces any earlier content, so calling it twice leaves only the second layout.
        root.removeAllViews();
        LayoutInflater.from(root.getContext()).inflate(layoutId, root, true);
    }

    public <T extends View> T findViewById(int id) {
        return root.findViewById(id);
    }

    /**
     * 创建时放进来的参数（见 ARG_PARAMS）
     */
    public <T> T getParams(Class<T> type) {
        Bundle args = getArguments();
        Object value = args == null ? null : args.getSerializable(ARG_PARAMS);
        // Null when there are no arguments, no params entry, or a value of another type; e.g.
        // after setParams("abc"), getParams(Integer.class) is null while getParams(String.class)
        // returns "abc".
        return type.isInstance(value) ? type.cast(value) : null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Visible only if not hidden and the visible hint is true, so a ViewPager page that is
        // resumed but off screen stays invisible until setUserVisibleHint(true).
        changeVisible(!isHidden() && getUserVisibleHint());
    }

    @Override
    public void onPause() {
        super.onPause();
        changeVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        changeVisible(!hidden && isResumed());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // All three conditions must hold; a hint that arrives before onResume changes nothing here
        // and is picked up again by onResume.
        changeVisible(isVisibleToUser && isResumed() && !isHidden());
    }

    private void changeVisible(boolean nowVisible) {
        // Only real transitions pass; e.g. onResume after setUserVisibleHint(true) has already
        // made the fragment visible does nothing.
        if (nowVisible == visible) {
            return;
        }
        visible = nowVisible;
        // onFirstLoad runs before the first onFragmentVisibleChange(true), so first-load work has
        // started by the time the visible callback runs.
        if (nowVisible && !loaded) {
            loaded = true;
            onFirstLoad();
        }
        onFragmentVisibleChange(nowVisible);
    }

    public void onFirstLoad() {
    }

    public void onFragmentVisibleChange(boolean isVisible) {
    }

    /**
     * 延时关闭所在的页面
     */
    public void delayFinishActivity(long delayMillis) {
        // The host is looked up when the delay ends, not now, so nothing is finished if the
        // fragment has been detached by then; the posted task cannot be cancelled.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }, delayMillis);
    }

    @Override
    public void showToast(String message) {
        // A detached fragment has no context, so the toast is dropped instead of failing.
        if (getContext() != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showToast(int messageId) {
        showToast(getString(messageId));
    }

    @Override
    public void showProgress() {
        // With any other host type this is a no-op; the same holds for hideProgress and the
        // three-argument showProgress.
        if (getActivity() instanceof CoreActivity) {
            ((CoreActivity) getActivity()).showProgress();
        }
    }

    @Override
    public void hideProgress() {
        if (getActivity() instanceof CoreActivity) {
            ((CoreActivity) getActivity()).hideProgress();
        }
    }

    @Override
    public void requestDataFinish() {
        // Ends both pull-down refresh and load-more, whichever gesture started the request.
        hideProgress();
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }
    }

    /**
     * 创建时的参数，getParams 取回
     */
    public void setParams(Object params) {
        Bundle args = new Bundle();
        // The cast throws ClassCastException for a value that is not Serializable; null is stored
        // as null. Any earlier arguments Bundle is replaced.
        args.putSerializable(ARG_PARAMS, (Serializable) params);
        setArguments(args);
    }

    public void onRefresh(RefreshEvent event) {
    }

    public void onLoadMore(RefreshEvent event) {
    }

    public void setVisibility(int id, boolean visible) {
        // The id must exist in the current content, otherwise findViewById gives null and this
        // throws; setSelected and the id form of setViewClickListener have the same precondition.
        findViewById(id).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 统计用的页面名
     */
    public String className = getClass().getSimpleName();
    private boolean needStatistical = true;

    public void setNeedStatistical(boolean needStatistical) {
        this.needStatistical = needStatistical;
    }

    public void setViewClickListener(int id, View.OnClickListener listener) {
        findViewById(id).setOnClickListener(listener);
    }

    /**
     * 自定义事件：子类处理或交给所在页面
     */
    public void customBus(Object customBus) {
    }

    /**
     * 按新的标签重建子页面（有标签页的片段覆盖）
     */
    public void reInitFragments(List<TabMenu> menus) {
    }

    /**
     * 当前选中的子页面；没有子页面时为 0
     */
    public int getCurrentFragmentIndex() {
        return 0;
    }

    private boolean showAd = true;

    /**
     * 是否在这一页上显示广告（与 BaseActivity 相同）
     */
    public void setShowAd(boolean showAd) {
        this.showAd = showAd;
    }

    /**
     * 一次加载结束：收起加载框和下拉刷新、上拉加载；isLastPage 为 true 时不再上拉加载
     */
    public void requestDataFinish(boolean isLastPage) {
        requestDataFinish();
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
            // Marks the list as having no more pages when isLastPage is true, and clears that mark
            // on a later call with false, e.g. after a refresh.
            smartRefreshLayout.setNoMoreData(isLastPage);
        }
    }

    public void setViewClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public void setText(int id, CharSequence text) {
        // Null-tolerant: a missing id reaches the TextView overload as null and nothing happens;
        // the int form of setVisibility behaves the same way.
        setText(findViewById(id), text);
    }

    public void setText(TextView view, CharSequence text) {
        if (view != null) {
            view.setText(text);
        }
    }

    public void setVisibility(int id, int visibility) {
        setVisibility(findViewById(id), visibility);
    }

    public void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public void setSelected(int id, boolean selected) {
        findViewById(id).setSelected(selected);
    }

    /**
     * 把图片地址显示在 id 的图片上（加载中和失败时显示 defaultResId）
     */
    public void displayImageWithCacheable(int id, String url, int defaultResId) {
        // A new ImageLoader carrying defaultResId is made for each call.
        new ImageLoader(defaultResId).loadImage(url, findViewById(id));
    }

    public void notifyDataSetChanged(RecyclerView.Adapter<?> adapter) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showProgress(int messageId, boolean cancelable, boolean cancel) {
        if (getActivity() instanceof CoreActivity) {
            ((CoreActivity) getActivity()).showProgress(getString(messageId), cancelable, cancel);
        }
    }

    /**
     * 子页面的一次请求结束：带下拉刷新的父页面在这里收起刷新
     */
    public void onFinishRefresh() {
    }

    /**
     * 所在的页面
     */
    public CoreActivity getCurrentActivity() {
        // Null when the fragment is detached or the host is not a CoreActivity.
        return getActivity() instanceof CoreActivity ? (CoreActivity) getActivity() : null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Released when the fragment itself is destroyed, not when its view is.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }
}
