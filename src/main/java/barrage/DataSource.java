/*
 * Supplies the list that BaseAdapter.getData returns instead of the adapter's own stored items.
 */
package barrage;

import java.util.List;

/**
 * 弹幕适配器的数据来源；没有给时适配器自己保存追加的数据
 */
public interface DataSource<T> {
    List<T> getData();
}
