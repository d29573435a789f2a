package voicerecord;

/**
 * 与 voice.VoiceRecordManager 是同一个登记处
 */
public class VoiceRecordManager {

    /**
     * This is the same Companion object, so both paths return one shared manager.
     */
    public static final voice.VoiceRecordManager.Companion Companion = voice.VoiceRecordManager.Companion;
}
