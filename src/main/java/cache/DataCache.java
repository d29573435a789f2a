/*
 * Eager singleton that holds nothing itself: put forwards each key and value to save on the dialog
 * API obtained from ApiFactory.
 */
package cache;

import app.api.ApiFactory;

/**
 * 内存里的数据缓存：存进应用的缓存（ApiFactory.getDialogApi() 的 save / getValue）
 */
public class DataCache {

    private static final DataCache instance = new DataCache();

    public static DataCache getInstance() {
        return instance;
    }

    public void put(String key, Object value) {
        ApiFactory.getDialogApi().save(key, value);
    }
}
