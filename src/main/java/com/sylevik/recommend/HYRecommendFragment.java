/*
 * Shows the users for one tab of the matching page, fetched from the tab's URL or, when there is
 * none, from the general user list. onCreateContent builds a list over the shared users field.
 * onFirstLoad and refreshData send the request, and each successful reply replaces users and
 * redraws the list. Every reply, whatever its outcome, ends the parent fragment's pull-to-refresh
 * through requestDataFinish.
 */
package com.sylevik.recommend;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.activity.BaseFragment;
import com.app.core.R;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.TabMenu;
import com.app.model.protocol.bean.User;

import java.util.ArrayList;
import java.util.List;

import adapter.BaseRecyclerAdapter;
import adapter.MenuViewHolder;
import app.api.ServiceLocator;

/**
 * 缘分页的用户标签页（附近、夜聊的页面同样）：按标签的地址取用户；没有标签时取首页推荐的人。
 * 每次请求结束告诉上层页面收起下拉刷新。
 */
public class HYRecommendFragment extends BaseFragment {

    /**
     * Backing list read by the adapter; it is refilled in place on success and never reassigned,
     * so the adapter always reads the same object.
     */
    private final List<User> users = new ArrayList<>();
    private RecyclerView.Adapter<MenuViewHolder> adapter;

    public static HYRecommendFragment newInstance(TabMenu tabMenu) {
        HYRecommendFragment fragment = new HYRecommendFragment();
        fragment.setParams(tabMenu);
        return fragment;
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_yuanfen_users);
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BaseRecyclerAdapter<MenuViewHolder>() {
            @Override
            public int getLayoutId() {
                return R.layout.item_yuanfen_user;
            }

            @Override
            public int getItemCount() {
                return users.size();
            }

            @Override
            public void bindItem(MenuViewHolder holder, int position) {
                holder.setText(R.id.tv_nickname, users.get(position).getNickname());
                holder.setImage(R.id.iv_avatar, users.get(position).getAvatar_url());
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onFirstLoad() {
        refreshData();
    }

    /**
     * Public so a parent can call it on pull-to-refresh; a null or failed reply leaves the
     * previous users on screen.
     */
    public void refreshData() {
        RequestDataCallback<UserListP> callback = new RequestDataCallback<UserListP>() {
            @Override
            public void dataCallback(UserListP list) {
                // Runs before any check so the refresh indicator stops even when the reply is null
                // or the view is gone.
                requestDataFinish();
                // getView is null once the fragment's view is destroyed, and the adapter and empty
                // view must not be touched then.
                if (list == null || getView() == null) {
                    return;
                }
                if (list.isErrorNone()) {
                    users.clear();
                    if (list.getUsers() != null) {
                        users.addAll(list.getUsers());
                    }
                    adapter.notifyDataSetChanged();
                    setVisibility(R.id.tv_empty, users.isEmpty());
                } else {
                    showToast(list.getError_reason());
                }
            }
        };
        TabMenu tabMenu = getParams(TabMenu.class);
        // A missing tab or a null or empty URL falls back to fetchUserList; otherwise the tab URL
        // drives searchUserList.
        if (tabMenu == null || TextUtils.isEmpty(tabMenu.getUrl())) {
            ServiceLocator.locateUserApi().fetchUserList(callback);
        } else {
            ServiceLocator.locateUserListApi().searchUserList(tabMenu.getUrl(), new UserListP(), callback);
        }
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        // Only a BaseFragment parent is told; a fragment placed directly in an activity skips this
        // step.
        if (getParentFragment() instanceof BaseFragment) {
            ((BaseFragment) getParentFragment()).onFinishRefresh();
        }
    }
}
