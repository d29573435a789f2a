/*
 * Loads the live plugin once per process. While it is not loaded, each loadPlugin call sends its
 * own update check and returns false. A successful check sets the volatile flag and hands a new
 * PluginB to the callback; a failed check hands null. After that, calls return true at once and
 * the callback is never called.
 */
package plugin;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.PluginUpdateP;
import com.app.plugin.PluginB;

import app.api.ServiceLocator;

/**
 * 直播插件：第一次用时向后台查插件更新，查到后记为已装好。loadPlugin 已装好时返回 true；
 * 否则返回 false，装好后把插件交给回调（查询失败时交 null）
 */
public class PluginManager {
    private static final PluginManager instance = new PluginManager();
    private volatile boolean loaded;

    public static PluginManager getInstance() {
        return instance;
    }

    public boolean loadPlugin(final RequestDataCallback<PluginB> callback) {
        if (loaded) {
            return true;
        }
        ServiceLocator.locateApi().checkPluginUpdate("live", new RequestDataCallback<PluginUpdateP>() {
            @Override
            public void dataCallback(PluginUpdateP result) {
                if (result != null && result.isErrorNone()) {
                    loaded = true;
                    callback.dataCallback(new PluginB("live"));
                } else {
                    callback.dataCallback(null);
                }
            }
        });
        return false;
    }
}
