/*
 * Adapter base where every row comes from getLayoutId and is wrapped in a plain MenuViewHolder. A
 * subclass binds by overriding onBindItem or bindItem and wires click listeners once per row in
 * bindClickListener.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表适配器基类：子类给出条目布局和条目数，在 onBindItem（或它的另一个名字 bindItem）里绑定；
 * 条目建好时 bindClickListener
 */
public abstract class BaseRecyclerAdapter<VH extends MenuViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * 列表所在的 context（第一个条目创建时设好）
     */
    public Context context;

    public abstract int getLayoutId();

    /**
     * By default this hands on to bindItem, so overriding either one is enough.
     */
    public void onBindItem(VH holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(VH holder, int position) {
    }

    public void bindClickListener(VH holder) {
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        // Always a plain MenuViewHolder whatever VH is; the unchecked cast does no runtime check.
        VH holder = (VH) new MenuViewHolder(LayoutInflater.from(context).inflate(getLayoutId(), parent, false));
        // Runs once per created row, not on each rebind, so listeners set here must look up the
        // row's current position when clicked.
        bindClickListener(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        onBindItem(holder, position);
    }
}
