/*
 * Adapter base for one kind of row. Each row is inflated from getLayoutIdForViewType, wrapped by
 * onCreateHolder, passed once to onViewHolderCreated, and later filled by onBindItem.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 一种条目的列表适配器：子类给出条目布局和绑定
 */
public abstract class BaseAdapter<VH extends MenuViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * 列表所在的 context（创建第一个条目时设好）
     */
    public Context context;

    public abstract int getItemLayoutId();

    public abstract void onBindItem(VH holder, int position);

    /**
     * 条目创建后调用一次，可在这里设点击
     */
    public void onViewHolderCreated(VH holder) {
    }

    @SuppressWarnings("unchecked")
    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Taken from the parent on every holder creation, so context is null until the first row
        // is created.
        context = parent.getContext();
        // The cast is unchecked. When VH is narrower than MenuViewHolder, onCreateHolder must be
        // overridden to return that type, or the failure shows up where the holder is used as VH.
        VH holder = (VH) onCreateHolder(LayoutInflater.from(context).inflate(getLayoutIdForViewType(viewType), parent, false));
        onViewHolderCreated(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        onBindItem(holder, position);
    }

    /**
     * 某种条目的布局；只有一种条目时就是 getItemLayoutId()
     */
    public int getLayoutIdForViewType(int viewType) {
        return getItemLayoutId();
    }

    /**
     * 新条目的 holder
     */
    public MenuViewHolder onCreateHolder(View itemView) {
        return new MenuViewHolder(itemView);
    }

    /**
     * 条目数据（按条目绑定的子类用，见 baseadapter.ItemAdapter）
     */
    public List<?> data;

    /**
     * 换上一批条目数据并刷新
     */
    public void setData(List<?> data) {
        // The list is stored as given, not copied, and every row is redrawn.
        this.data = data;
        notifyDataSetChanged();
    }
}
