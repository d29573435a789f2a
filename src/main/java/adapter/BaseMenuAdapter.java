/*
 * Adds a once-per-row onViewHolderCreated hook to BaseRecyclerAdapter and makes onBindItem the
 * method subclasses must implement.
 */
package adapter;

import android.view.ViewGroup;

/**
 * 与 BaseRecyclerAdapter 相同，行内容在 onBindItem 里填；行刚建好时调用 onViewHolderCreated
 */
public abstract class BaseMenuAdapter<VH extends MenuViewHolder> extends BaseRecyclerAdapter<VH> {

    public abstract void onBindItem(VH holder, int position);

    /**
     * 行刚建好时调用（每行一次）
     */
    public void onViewHolderCreated(VH holder) {
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // super inflates the row and calls bindClickListener first, so both hooks run, with
        // onViewHolderCreated second.
        VH holder = super.onCreateViewHolder(parent, viewType);
        onViewHolderCreated(holder);
        return holder;
    }

    @Override
    public void bindItem(VH holder, int position) {
        // Sends the bindItem name to the subclass's onBindItem, so either name reaches the same
        // binding.
        onBindItem(holder, position);
    }
}
