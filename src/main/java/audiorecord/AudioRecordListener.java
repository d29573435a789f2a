package audiorecord;

/**
 * 录音状态的监听
 */
public interface AudioRecordListener {
}
