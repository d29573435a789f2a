/*
 * A seven-column grid filled from the values of the emoticon map, with one extra cell after them
 * that acts as the delete key. Each cell is a centred TextView showing an emoticon's emoji. Clicks
 * go to the callback as either an emoticon or a delete. release drops the click listener.
 */
package com.braletia.chatinput;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.app.model.protocol.bean.Emoticon;
import com.app.util.EmoticonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情面板：表情网格，最后一格是删除
 */
public class EmoticonLayout extends GridView {

    public interface EmoticonCallback {
        void onEmoticonClick(Emoticon emoticon);

        void onDeleteClick();
    }

    private EmoticonCallback callback;
    private final List<Emoticon> emoticons;

    public EmoticonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The list is a snapshot taken once at construction. Later changes to the map do not
        // appear, and cell order follows the map's iteration order.
        emoticons = new ArrayList<>(EmoticonUtil.getEmoticonMap(context).values());
        setNumColumns(7);
        setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // The count is one more than the number of emoticons. With 20 emoticons, positions
                // 0 to 19 are emoticons and position 20 is the delete cell.
                return emoticons.size() + 1;
            }

            @Override
            public Object getItem(int position) {
                return position < emoticons.size() ? emoticons.get(position) : null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled views are reused as they are, so gravity, size and text are set again
                // on every call.
                TextView view = convertView != null ? (TextView) convertView : new TextView(parent.getContext());
                view.setGravity(Gravity.CENTER);
                view.setTextSize(24);
                view.setText(position < emoticons.size() ? emoticons.get(position).getEmoji() : "\u232B");
                return view;
            }
        });
        setOnItemClickListener((parent, view, position, id) -> {
            // Clicks made before setCallback are ignored.
            if (callback == null) {
                return;
            }
            if (position < emoticons.size()) {
                callback.onEmoticonClick(emoticons.get(position));
            } else {
                callback.onDeleteClick();
            }
        });
    }

    public void setCallback(EmoticonCallback callback) {
        this.callback = callback;
    }

    public void release() {
        setOnItemClickListener(null);
    }
}
