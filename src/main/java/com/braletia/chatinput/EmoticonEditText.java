/*
 * Chat input that replaces the selection with an emoticon code, deletes backwards one unit at a
 * time, and reports its text Layout after every layout pass. A unit is a whole [..] code, a
 * surrogate pair or a single char.
 */
package com.braletia.chatinput;

import android.content.Context;
import android.text.Editable;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.EditText;

import com.app.model.protocol.bean.Emoticon;

/**
 * 聊天输入框：在光标处插入表情、向前删除一个字符（表情写法整体删除），每次排版完成时回调
 */
public class EmoticonEditText extends EditText {

    public interface OnLayoutCompleteListener {
        void onLayoutComplete(Layout layout);
    }

    private OnLayoutCompleteListener layoutCompleteListener;

    public EmoticonEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLayoutComplete(OnLayoutCompleteListener listener) {
        this.layoutCompleteListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // getLayout can be null before the text has been laid out, so the listener only ever
        // receives a non-null Layout.
        if (layoutCompleteListener != null && getLayout() != null) {
            layoutCompleteListener.onLayoutComplete(getLayout());
        }
    }

    public void insertEmoticon(Emoticon emoticon) {
        Editable text = getText();
        // Selection indexes are clamped at 0 and then ordered. A reversed selection is still
        // replaced, and a missing selection inserts at the start.
        int start = Math.max(getSelectionStart(), 0);
        int end = Math.max(getSelectionEnd(), 0);
        text.replace(Math.min(start, end), Math.max(start, end), emoticon.getCode());
    }

    public void deleteBackward() {
        Editable text = getText();
        int end = getSelectionStart();
        if (end <= 0) {
            return;
        }
        int start = end - 1;
        // 光标前是一个完整的表情写法 [..] 时整体删除
        if (text.charAt(start) == ']') {
            // Example: with "hi[smile]" and the cursor at 9, index 8 is ']', the last '[' is at 2
            // and the first ']' after it is at 8, so indexes 2 to 9 are deleted.
            int open = text.toString().lastIndexOf('[', start);
            if (open >= 0 && text.toString().indexOf(']', open) == start) {
                start = open;
            }
        } else if (Character.isLowSurrogate(text.charAt(start)) && start > 0) {
            start--;
        }
        text.delete(start, end);
    }
}
