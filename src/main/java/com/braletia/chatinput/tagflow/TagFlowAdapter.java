/*
 * Holds a list of tag items and builds one view per item for a FlowLayout; a null list gives a
 * count of zero.
 */
package com.braletia.chatinput.tagflow;

import android.view.View;

import java.util.List;

/**
 * 流式标签的数据和视图
 */
public abstract class TagFlowAdapter<T> {

    private final List<T> data;

    public TagFlowAdapter(List<T> data) {
        this.data = data;
    }

    public int getCount() {
        return data == null ? 0 : data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T item);
}
