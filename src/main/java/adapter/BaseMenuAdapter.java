package adapter;

/**
 * BaseRecyclerAdapter 的另一种写法：子类在 onBindItem 里绑定
 */
public abstract class BaseMenuAdapter<VH extends MenuViewHolder> extends BaseRecyclerAdapter<VH> {

    public abstract void onBindItem(VH holder, int position);

    @Override
    public void bindItem(VH holder, int position) {
        onBindItem(holder, position);
    }
}
