/*
 * A map from source key to listener for the whole process, reached through
 * Companion.getInstance(), which always returns the same manager.
 */
package voice;

import java.util.HashMap;
import java.util.Map;

/**
 * 录音监听的登记处：页面按来源 key 注册，录音按钮按自己的来源取出监听
 */
public class VoiceRecordManager {

    public static final Companion Companion = new Companion();

    public static final class Companion {

        private final VoiceRecordManager instance = new VoiceRecordManager();

        public VoiceRecordManager getInstance() {
            return instance;
        }
    }

    private final Map<String, VoiceRecordListener> listeners = new HashMap<>();

    public void register(String key, VoiceRecordListener listener) {
        // Registering the same key again replaces the earlier listener. getListener returns null
        // for a key that was never registered or has been removed.
        listeners.put(key, listener);
    }

    public void unregister(String key) {
        listeners.remove(key);
    }

    public VoiceRecordListener getListener(String key) {
        return listeners.get(key);
    }
}
