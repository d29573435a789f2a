/*
 * Base for request parameters sent as JSON objects.
 */
package api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求参数包：getJson(模块, 动作) 得到带 module、action 的参数。
 */
public abstract class BaseRequest {

    public abstract JSONObject getParams() throws JSONException;

    public String getVersion() {
        // Subclasses may override this default.
        return "1.0.0";
    }

    /**
     * A new object holding only these two keys; callers add their own parameters to it.
     */
    public static JSONObject getJson(String module, String action) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("module", module);
        json.put("action", action);
        return json;
    }
}
