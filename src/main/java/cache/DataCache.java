package cache;

import java.util.HashMap;
import java.util.Map;

/**
 * 内存里的数据缓存（按键存放最近一次的数据）
 */
public class DataCache {

    private static final DataCache instance = new DataCache();

    private final Map<String, Object> values = new HashMap<>();

    public static DataCache getInstance() {
        return instance;
    }

    public synchronized void put(String key, Object value) {
        values.put(key, value);
    }
}
