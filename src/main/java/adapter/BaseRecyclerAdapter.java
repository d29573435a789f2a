package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表适配器基类：子类给出条目布局和条目数，在 bindItem 里绑定
 */
public abstract class BaseRecyclerAdapter<VH extends MenuViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * 列表所在的 context（第一个条目创建时设好）
     */
    public Context context;

    public abstract int getLayoutId();

    public abstract void bindItem(VH holder, int position);

    @SuppressWarnings("unchecked")
    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return (VH) new MenuViewHolder(LayoutInflater.from(context).inflate(getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        bindItem(holder, position);
    }
}
