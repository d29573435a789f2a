package adapter;

/**
 * 与 BaseRecyclerAdapter 相同，行内容在 onBindItem 里填
 */
public abstract class BaseMenuAdapter<VH extends MenuViewHolder> extends BaseRecyclerAdapter<VH> {

    public abstract void onBindItem(VH holder, int position);

    @Override
    public void bindItem(VH holder, int position) {
        onBindItem(holder, position);
    }
}
