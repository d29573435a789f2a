/*
 * Sends a greeting to one user. The typed text is trimmed, checked to be non-empty and sent with
 * the user's id in the greet check request. Success reports the remaining free chat count to the
 * Listener and closes the dialog; failure shows a toast and keeps it open. The common-words link
 * only asks the host to open that list, and setInputText replaces the text from outside. setUser
 * must be called before send.
 */
package com.bravatro.kiwi.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.app.dialog.BaseDialog;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.GreetCheck;
import com.app.model.protocol.bean.User;
import com.bravatro.kiwi.R;

import app.api.ServiceLocator;

/**
 * 打招呼：写一句话（可从常用语里选）发给 TA，用掉一次免费消息
 */
public class SayVoiceHelloDialog extends BaseDialog {

    public interface Listener {
        void onDismiss();

        /**
         * @param free_chat_num 还剩的免费消息数
         */
        void onFreeChatSent(User user, int free_chat_num);
    }

    private final EditText input;
    private Listener listener;
    private User user;

    public SayVoiceHelloDialog(Context context) {
        super(context, R.style.base_dialog);
        setContentView(R.layout.dialog_say_hello);
        input = findViewById(R.id.et_content);
        setViewClickListener(findViewById(R.id.tv_common_words), v -> ServiceLocator.locateHost().openCommonWords());
        setViewClickListener(findViewById(R.id.tv_send), v -> send());
        // Runs on every dismiss, including the one that follows a successful send.
        setOnDismissListener(d -> {
            if (listener != null) {
                listener.onDismiss();
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setInputText(String text) {
        input.setText(text);
        // Puts the cursor at the end, so typing continues after the inserted text.
        input.setSelection(input.length());
    }

    private void send() {
        String text = input.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            showToast(R.string.say_hello_empty);
            return;
        }
        ServiceLocator.locateApi().fetchGreetCheckBy(String.valueOf(user.getId()), text, new RequestDataCallback<GreetCheck>() {
            @Override
            public void dataCallback(GreetCheck result) {
                if (result == null) {
                    showToast(R.string.network_error);
                } else if (result.isErrorNone()) {
                    // The listener hears about the send before dismiss, so onFreeChatSent comes
                    // before onDismiss.
                    if (listener != null) {
                        listener.onFreeChatSent(user, result.getFree_chat_num());
                    }
                    dismiss();
                } else {
                    showToast(result.getError_reason());
                }
            }
        });
    }
}
