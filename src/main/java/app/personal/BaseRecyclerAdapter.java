/*
 * Base adapter for lists with one item layout: subclasses supply the layout id, item count and
 * binding, and the base inflates each row and wraps it in a MenuViewHolder. The holder looks views
 * up by id on demand and ignores ids its row lacks.
 */
package app.personal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表适配器基类：子类给出条目布局和条目数，在 onBind 里绑定；MenuViewHolder 按 id 取条目里的 view
 */
public class BaseRecyclerAdapter {

    public abstract static class Adapter<VH extends MenuViewHolder> extends RecyclerView.Adapter<VH> {

        public abstract int getLayoutId();

        public abstract void onBind(VH holder, int position);

        /**
         * 条目创建时调用一次（如设置监听）
         */
        public void onHolderCreated(VH holder) {
        }

        @SuppressWarnings("unchecked")
        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row itself; parent is still
            // passed so the layout's params apply.
            View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
            // Always builds a plain MenuViewHolder, cast to VH.
            VH holder = (VH) new MenuViewHolder(view);
            // Runs once per created holder, not on every rebind, so listeners set here survive
            // recycling.
            onHolderCreated(holder);
            return holder;
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            onBind(holder, position);
        }
    }

    public static class MenuViewHolder extends RecyclerView.ViewHolder {

        public MenuViewHolder(View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        public <T extends View> T getView(int id) {
            // Searches the row on every call without caching and returns null when the id is
            // absent.
            return (T) itemView.findViewById(id);
        }

        public ImageView getImageView(int id) {
            return getView(id);
        }

        public void setText(int id, String text) {
            setCharSequence(id, text);
        }

        public void setCharSequence(int id, CharSequence text) {
            TextView view = getView(id);
            if (view != null) {
                view.setText(text);
            }
        }

        public void setVisibility(int id, int visibility) {
            View view = getView(id);
            if (view != null) {
                view.setVisibility(visibility);
            }
        }

        public void setVisible(int id, boolean visible) {
            // false maps to GONE, so the hidden view also gives up its space.
            setVisibility(id, visible ? View.VISIBLE : View.GONE);
        }

        public void setOnClick(int id, View.OnClickListener listener) {
            View view = getView(id);
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }
}
