/*
 * Turns any object into a JSON string through one shared, thread-safe Gson instance.
 */
package json;

import com.google.gson.Gson;

/**
 * JSON 工具
 */
public class JsonUtil {

    private static final Gson gson = new Gson();

    public static String toJSONString(Object object) {
        return gson.toJson(object);
    }
}
