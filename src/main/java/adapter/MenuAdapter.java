/*
 * Item adapter for option lists where one value can be shown as selected.
 */
package adapter;

import android.view.View;

import baseadapter.ItemAdapter;
import kotlin.Unit;
import kotlin.jvm.functions.Function4;

/**
 * 可选中的选项列表
 */
public abstract class MenuAdapter<T> extends ItemAdapter<T, MenuViewHolder> {

    /**
     * 与 setOnItemClickListener 相同
     */
    public void setOnItemClick(Function4<? super MenuViewHolder, ? super T, ? super Integer, ? super View, Unit> listener) {
        // Just hands on to setOnItemClickListener.
        setOnItemClickListener(listener);
    }

    /**
     * 选中值为 value 的条目（没有时不选）
     */
    public abstract void setSelectedValue(Object value);
}
