/*
 * Collects named values in insertion order and serializes them as the text of one JSON object.
 * Putting a name that already exists replaces its value but keeps its first position. clear
 * empties the map so the same instance can be reused.
 */
package params;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 回调/统计参数：按放入顺序保存键值，可转成 JSON 字符串
 */
public class CallbackParams {

    private final Map<String, Object> values = new LinkedHashMap<>();

    public void put(String name, Object value) {
        values.put(name, value);
    }

    public Object get(String name) {
        return values.get(name);
    }

    public void clear() {
        values.clear();
    }

    public String toJSONString() {
        return new JSONObject(values).toString();
    }
}
