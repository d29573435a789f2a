/*
 * Implementers get the cancel, error, start and completion events of one recording, each through
 * its own method.
 */
package voice;

import kiwi.module.sendvoice.VoiceRecordError;

/**
 * 录音过程的回调：path 是录音文件，duration 毫秒
 */
public interface VoiceRecordListener {

    void onRecordCancel();

    void onRecordError(String message, VoiceRecordError error);

    void onRecordStart(String path);

    void onRecordComplete(String path, long duration);
}
