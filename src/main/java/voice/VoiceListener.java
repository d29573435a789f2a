package voice;

/**
 * 输入栏的语音监听（输入栏目前不向它回调）
 */
public interface VoiceListener {
}
