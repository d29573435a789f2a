/*
 * Turns each appended item into a ready view and hands it out through the Listener. appendData
 * stores the item only when no DataSource was given, inflates the layout from getItemLayoutId, and
 * binds it with a new holder from onCreateViewHolder. The adapter keeps neither views nor holders.
 * getData reads the DataSource when one exists and otherwise reads the stored list.
 */
package barrage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹幕适配器：追加的每条数据建一个视图（getItemLayoutId 的布局），交给弹幕视图发射
 */
public abstract class BaseAdapter<T> {

    public abstract static class ViewHolder<T> {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public abstract void bindData(T data);
    }

    public interface Listener {
        void onItemView(View view);
    }

    /**
     * When non-null this owns the data, so items stays empty and getData never returns it.
     */
    private final DataSource<T> dataSource;
    private final List<T> items = new ArrayList<>();
    private final Context context;
    private Listener listener;

    public BaseAdapter(DataSource<T> dataSource, Context context) {
        this.dataSource = dataSource;
        this.context = context;
    }

    public abstract ViewHolder<T> onCreateViewHolder(View itemView, int viewType);

    public abstract int getItemLayoutId(T data);

    public List<T> getData() {
        return dataSource != null ? dataSource.getData() : items;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void appendData(List<T> list) {
        if (list == null) {
            return;
        }
        for (T data : list) {
            if (dataSource == null) {
                items.add(data);
            }
            // The layout is inflated with no parent, so the XML root gets no layout params; the
            // next line sets wrap-content params so the view can be measured wherever the listener
            // adds it.
            View view = LayoutInflater.from(context).inflate(getItemLayoutId(data), null, false);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // viewType is always 0 here and the holder is thrown away after binding; only the
            // bound view survives.
            onCreateViewHolder(view, 0).bindData(data);
            // With no listener set, the view is built and bound but goes nowhere.
            if (listener != null) {
                listener.onItemView(view);
            }
        }
    }
}
