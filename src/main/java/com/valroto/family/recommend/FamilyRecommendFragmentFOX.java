/*
 * Lists the families for one tab of the family page and opens a family's detail page when a row is
 * tapped. The tab passed to newInstance supplies the URL sent as the request's tab. Each reply
 * updates the shared families list that the inner adapter reads, refreshes the empty view, and
 * then notifies the refresh listener. The listener fires after every reply, including null and
 * failed ones, so a parent can always stop its refresh indicator.
 */
package com.valroto.family.recommend;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.activity.BaseFragment;
import com.app.core.R;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.FamilyListP;
import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.TabMenu;

import java.util.ArrayList;
import java.util.List;

import adapter.BaseRecyclerAdapter;
import adapter.MenuViewHolder;
import app.api.ServiceLocator;
import app.family.FamilyChangeListener;
import click.NormalClickListener;
import image.ImageLoader;

/**
 * 家族页的一个推荐标签：这个标签下的家族列表，点一个家族看它的资料
 */
public class FamilyRecommendFragmentFOX extends BaseFragment {

    /**
     * Shared by the reply handler, the adapter's count and binding, and the click listener, which
     * all index into it by position.
     */
    private final List<Family> families = new ArrayList<>();
    private final FamilyAdapter adapter = new FamilyAdapter();
    private FamilyChangeListener refreshListener;

    public static FamilyRecommendFragmentFOX newInstance(TabMenu tab) {
        FamilyRecommendFragmentFOX fragment = new FamilyRecommendFragmentFOX();
        fragment.setParams(tab);
        return fragment;
    }

    /**
     * 每次加载完成时通知
     */
    public void setRefreshListener(FamilyChangeListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_family_recommend_fox);
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onFirstLoad() {
        loadData();
    }

    /**
     * 加载这个标签下的家族
     */
    public void loadData() {
        FamilyListP model = new FamilyListP();
        // Requires a fragment created through newInstance so that the tab parameter is present;
        // its URL is sent as it is.
        model.setTab(getParams(TabMenu.class).getUrl());
        ServiceLocator.locateUserApi().fetchFamilyList(model, new RequestDataCallback<FamilyListP>() {
            @Override
            public void dataCallback(FamilyListP data) {
                // Only a successful reply replaces the list; a failed one keeps the old families
                // and shows the server's reason, and a null reply changes neither.
                if (data != null && data.isErrorNone()) {
                    families.clear();
                    if (data.getFamilies() != null) {
                        families.addAll(data.getFamilies());
                    }
                    adapter.notifyDataSetChanged();
                } else if (data != null) {
                    showToast(data.getError_reason());
                }
                // Checked because the reply can arrive after the view is destroyed.
                if (getView() != null) {
                    setVisibility(R.id.tv_empty, families.isEmpty());
                }
                if (refreshListener != null) {
                    refreshListener.notifyChanged();
                }
            }
        });
    }

    private class FamilyAdapter extends BaseRecyclerAdapter<MenuViewHolder> {

        /**
         * One loader for all rows, built with the default avatar resource.
         */
        private final ImageLoader imageLoader = new ImageLoader(R.mipmap.icon_default_avatar);

        private final NormalClickListener clickListener = new NormalClickListener() {
            @Override
            public void onNormalClick(View v) {
                // The Integer tag stored under the view's id is taken as the row position given to
                // setItemClickListener in bindItem, so it must stay a valid index into families.
                ServiceLocator.locateHost().openFamilyDetail(families.get((Integer) v.getTag(v.getId())));
            }
        };

        @Override
        public int getLayoutId() {
            return R.layout.item_family_recommend_fox;
        }

        @Override
        public int getItemCount() {
            return families.size();
        }

        @Override
        public void bindItem(MenuViewHolder holder, int position) {
            Family family = families.get(position);
            imageLoader.loadImage(family.getAvatar_url(), holder.getImageView(R.id.iv_avatar));
            holder.setText(R.id.tv_name, family.getName());
            // The member count fills the format argument of family_member_count.
            holder.setText(R.id.tv_person_number, getString(R.string.family_member_count, family.getUser_num()));
            holder.setText(R.id.tv_family_announcement, family.getDescriptions());
            holder.setItemClickListener(clickListener, position);
        }
    }
}
