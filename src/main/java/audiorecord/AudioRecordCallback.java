/*
 * Contract that a record button uses to check permission and whether recording is allowed, show
 * tips, and report each recording stage.
 */
package audiorecord;

/**
 * 录音按钮的回调：能否录音、缺权限时的提示，以及录音各阶段
 */
public interface AudioRecordCallback {

    void onRecordFinish(String path, long duration);

    boolean requestPermissionIfNeeded();

    void onRecordCancel();

    void onRecordStart();

    boolean canRecord();

    void onRecordError(String error);

    void onShowTip(String tip);

    void onRecordPrepare();

    void onRecordStop();

    void onRecordRelease();
}
