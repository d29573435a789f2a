/*
 * Maps the superclass's layout hooks onto getItemLayoutId(viewType) and binds each position with
 * the item from getItem. Clicks resolve their position when they happen, through the RecyclerView
 * saved in onAttachedToRecyclerView, so wiring bindItemClick once per holder stays correct after
 * items move.
 */
package baseadapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import adapter.BaseAdapter;
import kotlin.Unit;
import kotlin.jvm.functions.Function4;

/**
 * 按条目数据绑定的列表适配器：setData 给数据，bindItem 绑定一条；点条目时 onItemClick，再交给
 * setOnItemClickListener 的监听（holder、条目、位置、被点的 view）
 */
public abstract class ItemAdapter<T, VH extends adapter.MenuViewHolder> extends BaseAdapter<VH> {

    /**
     * Kotlin lambda that receives holder, item, position and the clicked view; while null, clicks
     * are ignored.
     */
    private Function4<? super VH, ? super T, ? super Integer, ? super View, Unit> onItemClickListener;
    private RecyclerView recyclerView;

    public abstract int getItemLayoutId(int viewType);

    public abstract void bindItem(VH holder, T item, int position);

    @Override
    public int getItemLayoutId() {
        return getItemLayoutId(0);
    }

    @Override
    public int getLayoutIdForViewType(int viewType) {
        return getItemLayoutId(viewType);
    }

    @Override
    public adapter.MenuViewHolder onCreateHolder(View itemView) {
        return new MenuViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // data comes from the superclass; null counts as an empty list.
        return data == null ? 0 : data.size();
    }

    /**
     * 位置上的条目；没有这个位置时为 null
     */
    @SuppressWarnings("unchecked")
    public T getItem(int position) {
        // Returns null for -1 or for any index at or past getItemCount, so callers need no bounds
        // check.
        return position >= 0 && position < getItemCount() ? (T) data.get(position) : null;
    }

    @Override
    public void onBindItem(VH holder, int position) {
        bindItem(holder, getItem(position), position);
    }

    @Override
    public void onViewHolderCreated(VH holder) {
        bindItemClick(holder.itemView);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * 点这个 view（条目或条目里的 view）时按它所在的条目调用 onItemClick
     */
    @SuppressWarnings("unchecked")
    public void bindItemClick(View view) {
        view.setOnClickListener(v -> {
            // Before attachment, or for a view outside any holder, position becomes NO_POSITION
            // and the click is dropped.
            RecyclerView.ViewHolder holder = recyclerView == null ? null : recyclerView.findContainingViewHolder(v);
            // The position is read at click time, so it reflects inserts and removals made since
            // binding; it is NO_POSITION while the item is being removed.
            int position = holder == null ? RecyclerView.NO_POSITION : holder.getBindingAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                onItemClick((VH) holder, getItem(position), position, v);
            }
        });
    }

    public void onItemClick(VH holder, T item, int position, View view) {
        if (onItemClickListener != null) {
            onItemClickListener.invoke(holder, item, position, view);
        }
    }

    public void setOnItemClickListener(Function4<? super VH, ? super T, ? super Integer, ? super View, Unit> listener) {
        this.onItemClickListener = listener;
    }

    /**
     * 放下上次绑定时留下的动画状态（条目被复用时）
     */
    public void resetItemView(View view) {
        // The animation is cancelled first so that it cannot overwrite the alpha reset afterwards.
        view.animate().cancel();
        view.setAlpha(1f);
    }
}
