/*
 * The holder that baseadapter.ItemAdapter creates; setVisible forwards unchanged to setVisibility
 * in adapter.MenuViewHolder.
 */
package baseadapter;

import android.view.View;

/**
 * adapter.MenuViewHolder 的另一个名字（baseadapter.ItemAdapter 的条目）
 */
public class MenuViewHolder extends adapter.MenuViewHolder {

    public MenuViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * 与 setVisibility 相同
     */
    public void setVisible(int id, int visibility) {
        setVisibility(id, visibility);
    }
}
