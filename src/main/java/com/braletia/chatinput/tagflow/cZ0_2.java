package com.braletia.chatinput.tagflow;

import android.view.View;

import java.util.List;

/**
 * TagFlowAdapter 的另一个名字：标签视图由 nm3 给出
 */
public abstract class cZ0_2<T> extends TagFlowAdapter<T> {

    public cZ0_2(List<T> data) {
        super(data);
    }

    public abstract View nm3(FlowLayout parent, int position, T item);

    @Override
    public View getView(FlowLayout parent, int position, T item) {
        return nm3(parent, position, item);
    }
}
