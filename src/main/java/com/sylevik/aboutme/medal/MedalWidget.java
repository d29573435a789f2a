/*
 * Medal wall: a three-column grid of the medals of the user named by the page's UserForm param, or
 * of the current user. The widget is its own MedalView. onAfterCreate starts the load, and
 * showMedals refills the local list, refreshes the inline adapter and toggles the empty hint.
 */
package com.sylevik.aboutme.medal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.activity.BaseWidget;
import com.app.core.R;
import com.app.model.BaseRuntimeData;
import com.app.model.form.UserForm;
import com.app.model.protocol.bean.Medals;

import java.util.ArrayList;
import java.util.List;

import image.BasePresenter;
import image.ImageLoader;

/**
 * 勋章墙：页面参数 UserForm 指定的用户（没有时为自己）的勋章
 */
public class MedalWidget extends BaseWidget implements MedalView {

    private MedalPresenter presenter;
    /**
     * The only data the adapter reads; showMedals replaces its contents in place so the adapter
     * keeps using this one list.
     */
    private final List<Medals> medals = new ArrayList<>();
    private final ImageLoader imageLoader = new ImageLoader(R.mipmap.icon_medal_default);

    public MedalWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new MedalPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_medal);
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onAfterCreate() {
        Object param = getActivity().getParam();
        // A param that is not a UserForm counts as 0. Example: a UserForm with userid 0 or -1 also
        // falls back to the current user's id.
        int userId = param instanceof UserForm ? ((UserForm) param).userid : 0;
        presenter.loadMedals(userId > 0 ? userId : BaseRuntimeData.getInstance().getUserId());
    }

    @Override
    public void showMedals(List<Medals> list) {
        // Copying into the owned list instead of keeping the caller's list keeps the adapter on
        // one buffer; the notify must come after the copy so counts match.
        medals.clear();
        medals.addAll(list);
        adapter.notifyDataSetChanged();
        setVisibility(R.id.tv_empty, medals.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Uses a plain view holder with no subclass; each bind looks up the name and icon views by id.
     */
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_medal, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Medals medal = medals.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(medal.getName());
            imageLoader.loadImage(medal.getIcon_url(), (ImageView) holder.itemView.findViewById(R.id.iv_icon));
        }

        @Override
        public int getItemCount() {
            return medals.size();
        }
    };
}
