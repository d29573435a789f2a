package adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表适配器基类：子类给出条目布局和条目数，在 bindItem 里绑定
 */
public abstract class BaseRecyclerAdapter<VH extends MenuViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract int getLayoutId();

    public abstract void bindItem(VH holder, int position);

    @SuppressWarnings("unchecked")
    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return (VH) new MenuViewHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        bindItem(holder, position);
    }
}
