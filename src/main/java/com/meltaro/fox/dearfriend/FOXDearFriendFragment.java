/*
 * Shows the close-friends list as a single-column RecyclerView driven by DearFoxPresenter, with
 * pull-to-refresh and load-more forwarded to the presenter. getPresenter creates the presenter
 * once, and onCreateContent hands it to the adapter, so it must exist before the content is built.
 * Data loads in onFirstLoad and again each time the fragment becomes visible. The presenter
 * reports back through showEmptyState, which ends the refresh and redraws the list.
 * showDeleteDialog offers a remove action that passes the row index back to the presenter for
 * deletion.
 */
package com.meltaro.fox.dearfriend;

import dialog.UserActionDialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.activity.BaseFragment;
import com.app.model.protocol.bean.User;
import com.app.util.SpaceItemDecoration;
import com.app.util.Util;
import com.meltaro.fox.fans.R;

import app.chat.dearfox.DearFoxAdapter;
import app.chat.dearfox.DearFoxView;
import app.chat.dearfox.DearFoxPresenter;

import menu.ActionItem;
import mvp.BasePresenter;
import refresh.RefreshEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 好友列表
 */
public class FOXDearFriendFragment extends BaseFragment implements DearFoxView {

    public RecyclerView recyclerView;
    public DearFoxAdapter adapter;
    public DearFoxPresenter presenter;

    @Override
    public void addViewAction() {
        super.addViewAction();
        // The button opens the room screen with the "chat" name through the presenter's router,
        // then posts the integer event on the default EventBus for its subscribers.
        setViewClickListener(R.id.tv_to_chat, new click.NormalClickListener() {
            @Override
            public void onNormalClick(View view) {
                presenter.getRouter().openRoomMain("chat");
                //切换到聊天
                EventBus.getDefault().post(27);
            }
        });
    }

    @Override
    public BasePresenter getPresenter() {
        // Returns the same presenter on every call and creates it only the first time.
        return presenter = (presenter == null ? new DearFoxPresenter(this) : presenter);
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_dear_fox);
        super.onCreateContent(savedInstanceState);
        setShowAd(false);
        recyclerView = findViewById(R.id.recyclerview);
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        recyclerView.setItemAnimator(null);
        // A GridLayoutManager with a span count of 1 lays the rows out as a plain vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        recyclerView.addItemDecoration(new SpaceItemDecoration(Util.dip2px(1), 0, 0));
        // The adapter takes the presenter field as it stands now, so it receives null if
        // getPresenter has not run yet.
        recyclerView.setAdapter(adapter = new DearFoxAdapter(presenter));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null)
            adapter.releaseImageLoader();
    }

    @Override
    public void onFirstLoad() {
        super.onFirstLoad();
        showProgress();
        presenter.refresh();
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // This check does not ask presenter.isReady, so every change to visible refreshes once the
        // presenter exists.
        if (presenter != null && isVisible) {
            // The jump to the top happens only when the list has rows, while the refresh below
            // runs either way.
            if (null != recyclerView && null != adapter && presenter.getUsers().size() > 0) {
                recyclerView.scrollToPosition(0);
            }
            presenter.refresh();
        }
        // Hiding the fragment releases the adapter's image loader, which onDestroy also does.
        if (!isVisible && adapter != null) {
            adapter.releaseImageLoader();
        }
    }


    @Override
    public void onRefresh(RefreshEvent event) {
        presenter.refresh();
    }

    @Override
    public void onLoadMore(RefreshEvent event) {
        presenter.loadMore();
    }

    @Override
    public void showEmptyState(boolean isEmpty) {
        // Ends the pending refresh or load-more and passes along the protocol's last-page flag,
        // then redraws every row.
        requestDataFinish(presenter.getUserListProtocol().isLastPaged());
        if (adapter != null)
            adapter.notifyDataSetChanged();
        setVisibility(R.id.rl_empty, isEmpty);
    }

    @Override
    public void showDeleteDialog(int position) {
        User user = presenter.getUser(position);
        // An index with no user, such as one past the end, opens no dialog.
        if (null == user)
            return;
        //展示删除弹窗
        List<ActionItem> items = new ArrayList<>();
        items.add(new ActionItem("把TA移出密友", "remove", R.color.black_color));
        items.add(new ActionItem(getString(R.string.cancel)));
        UserActionDialog itemsMenu = new UserActionDialog(getContext(), items, user);
        itemsMenu.setOnActionSelectedListener(new UserActionDialog.OnActionSelectedListener() {
            @Override
            public void onActionSelected(int resId, ActionItem item) {
                // Only the item whose action is "remove" starts a call, and the cancel item starts
                // none. The position is captured when the dialog opens, so if the list changes
                // before the tap, deleteUser gets whatever row now holds that index.
                if (TextUtils.equals(item.getAction(), "remove")) {
                    //发起移除密友请求
                    presenter.deleteUser(position);
                }
            }
        });
        itemsMenu.show();
    }
}
