package adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 一种布局的列表适配器：项由 getLayoutId 的布局建成，建好时 bindClickListener，绑定时 onBindItem
 */
public abstract class BaseRecyclerAdapter<VH extends MenuViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract int getLayoutId();

    public abstract void onBindItem(VH holder, int position);

    public void bindClickListener(VH holder) {
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        VH holder = (VH) new MenuViewHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false));
        bindClickListener(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        onBindItem(holder, position);
    }
}
