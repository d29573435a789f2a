/*
 * Maps the generic recording callbacks onto this interface's own method names, so implementers
 * override only onCancel, onError, onStart and onFinish.
 */
package voicerecord;

import k.i.w.i.m.sendvoice.VoiceRecordError;

/**
 * 客服聊天用的录音回调名：录音按钮的回调转到这些方法
 */
public interface VoiceRecordListener extends voice.VoiceRecordListener {

    void onCancel();

    void onError(String toastMsg, VoiceRecordError error);

    void onStart(String recordTime);

    void onFinish(String audioUrl, long duration);

    @Override
    default void onRecordCancel() {
        onCancel();
    }

    @Override
    default void onRecordError(String message, kiwi.module.sendvoice.VoiceRecordError error) {
        // The error enum is mapped by constant name, so both enums need the same names or valueOf
        // throws IllegalArgumentException.
        onError(message, VoiceRecordError.valueOf(error.name()));
    }

    @Override
    default void onRecordStart(String path) {
        onStart(path);
    }

    @Override
    default void onRecordComplete(String path, long duration) {
        onFinish(path, duration);
    }
}
