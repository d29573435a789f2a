/*
 * Base dialog fragment that can report whether its dialog exists and is currently shown.
 */
package com.app.fragment;

import androidx.fragment.app.DialogFragment;

/**
 * 弹窗片段基类
 */
public class BaseDialogFragment extends DialogFragment {

    /**
     * 弹窗是否正在显示
     */
    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }
}
