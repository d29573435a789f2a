package adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 单一布局的列表适配器：每行用 getLayoutId 的布局，bindItem 填内容
 */
public abstract class BaseRecyclerAdapter<VH extends MenuViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract int getLayoutId();

    public abstract void bindItem(VH holder, int position);

    /**
     * 行刚建好时调用（每行一次）
     */
    public void onViewHolderCreated(VH holder) {
    }

    @SuppressWarnings("unchecked")
    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        VH holder = (VH) new MenuViewHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false));
        onViewHolderCreated(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        bindItem(holder, position);
    }
}
