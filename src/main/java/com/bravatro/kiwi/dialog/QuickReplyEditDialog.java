/*
 * Lets the user set a remark for a voice quick reply. On confirm, the trimmed remark is checked
 * against the limits; then an audio chat message is built from the reply's URL and duration and
 * passed to the OnSaveListener together with the remark and the reply. setReply must be called
 * before confirm, and setLimits sets both the check and the input cap.
 */
package com.bravatro.kiwi.dialog;

import android.app.Activity;
import android.text.InputFilter;
import android.widget.EditText;

import com.app.dialog.BaseDialog;
import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.protocol.bean.QuickReply;
import com.bravatro.kiwi.R;

/**
 * 改语音快捷回复的备注：长度在给定范围内才交给监听
 */
public class QuickReplyEditDialog extends BaseDialog {

    public interface OnSaveListener {
        void onSave(String remark, ChatMsgDM chatMessage, QuickReply quickReply);
    }

    private final EditText remarkView;
    private QuickReply reply;
    /**
     * A maxLength of 0 or less turns off both the upper check and the input cap; minLength starts
     * at 0, so an empty remark passes until setLimits raises it.
     */
    private int maxLength;
    private int minLength;

    public QuickReplyEditDialog(Activity activity, OnSaveListener listener) {
        super(activity, R.style.base_dialog);
        setContentView(R.layout.dialog_quick_reply_edit);
        remarkView = findViewById(R.id.et_remark);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            String remark = remarkView.getText().toString().trim();
            // Length is counted after trimming, so padding spaces don't reach the minimum; with
            // limits of 2 to 10, " a " is rejected.
            if (remark.length() < minLength || (maxLength > 0 && remark.length() > maxLength)) {
                showToast("备注需要 " + minLength + " 到 " + maxLength + " 个字");
                return;
            }
            // 快捷回复发到聊天里就是一条语音消息
            ChatMsgDM message = new ChatMsgDM();
            message.setType("audio");
            message.setAudio(reply.getAudio_url(), reply.getDuration());
            listener.onSave(remark, message, reply);
            dismiss();
        });
    }

    /**
     * tip 是输入框的提示
     */
    public void setLimits(String tip, int maxLength, int minLength) {
        this.maxLength = maxLength;
        this.minLength = minLength;
        remarkView.setHint(tip);
        if (maxLength > 0) {
            remarkView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
    }

    public void setRemark(String remark) {
        remarkView.setText(remark);
    }

    public void setReply(QuickReply reply) {
        this.reply = reply;
    }
}
