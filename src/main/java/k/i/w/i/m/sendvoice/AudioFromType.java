/*
 * Supplies the string key under which a recording's listener is registered and looked up.
 */
package k.i.w.i.m.sendvoice;

/**
 * 录音来自哪个页面：录好的语音交给 VoiceRecordManager 里用这个 key 注册的监听
 */
public interface AudioFromType {

    String getValue();
}
