/*
 * Records a voice quick reply. The record button is tagged with the quick-reply source, and a
 * listener registered under that source with the shared VoiceRecordManager receives the finished
 * recording. The path and duration are sent as a new quick reply: on success the dialog closes and
 * the Callback runs, while errors only show a toast and keep the dialog open. The registration
 * lives in the shared manager, so release must be called to remove it.
 */
package com.bravatro.kiwi.dialog;

import android.app.Activity;

import com.app.dialog.BaseDialog;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.QuickReplyListP;
import com.bravatro.kiwi.R;
import com.google.gson.JsonObject;

import app.api.ServiceLocator;
import k.i.w.i.m.sendvoice.RecordButtonHY;
import kiwi.module.sendvoice.VoiceFromType;
import kiwi.module.sendvoice.VoiceRecordError;
import voice.VoiceRecordListener;
import voice.VoiceRecordManager;

/**
 * 录一条语音快捷回复：按住说话，松开后存为新的快捷回复，完成后回调
 */
public class RecordAudioReplyDialog extends BaseDialog {

    public interface Callback {
        void onComplete();
    }

    private Callback callback;

    public RecordAudioReplyDialog(Activity activity) {
        super(activity, R.style.base_dialog);
        setContentView(R.layout.dialog_record_audio_reply);
        ((RecordButtonHY) findViewById(R.id.btn_voice)).setFromType(VoiceFromType.QUICK_REPLY);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        // The button and this listener are paired through the same QUICK_REPLY source value.
        VoiceRecordManager.Companion.getInstance().register(VoiceFromType.QUICK_REPLY.getValue(), new VoiceRecordListener() {
            @Override
            public void onRecordCancel() {
            }

            @Override
            public void onRecordError(String message, VoiceRecordError error) {
                // Recording errors only show the message; the dialog stays open for another try.
                showToast(message);
            }

            @Override
            public void onRecordStart(String path) {
            }

            @Override
            public void onRecordComplete(String path, long duration) {
                save(path, duration);
            }
        });
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * 新建快捷回复：tag 为空，content 是录音（audio_url、duration）
     */
    private void save(String path, long duration) {
        // Content is sent as a JSON string shaped like {"audio_url":<path>,"duration":<duration>},
        // with an empty tag.
        JsonObject audio = new JsonObject();
        audio.addProperty("audio_url", path);
        audio.addProperty("duration", duration);
        ServiceLocator.locateChatApi().addQuickReply("", audio.toString(), new RequestDataCallback<QuickReplyListP>() {
            @Override
            public void dataCallback(QuickReplyListP result) {
                // A null reply is reported as a network failure, and an error reply shows the
                // server's reason; both keep the dialog open.
                if (result == null) {
                    showToast("网络连接失败，请稍后重试");
                } else if (!result.isErrorNone()) {
                    showToast(result.getError_reason());
                } else {
                    // Closes before running the callback, so the callback sees the dialog already
                    // dismissed.
                    dismiss();
                    if (callback != null) {
                        callback.onComplete();
                    }
                }
            }
        });
    }

    public void release() {
        dismiss();
        // Dismissing alone would leave the listener registered in the manager; this call removes
        // it.
        VoiceRecordManager.Companion.getInstance().unregister(VoiceFromType.QUICK_REPLY.getValue());
    }
}
