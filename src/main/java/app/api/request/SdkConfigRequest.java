/*
 * Request whose getParams passes "sdkConfig" and "obtain" to BaseRequest.getJson, and whose
 * getVersion override reports "5.0.0".
 */
package app.api.request;

import org.json.JSONException;
import org.json.JSONObject;

import api.BaseRequest;

public class SdkConfigRequest extends BaseRequest {
    @Override
    public String getVersion() {
        return "5.0.0";
    }

    @Override
    public JSONObject getParams() throws JSONException {
        JSONObject json = BaseRequest.getJson("sdkConfig", "obtain");

        return json;
    }
}
