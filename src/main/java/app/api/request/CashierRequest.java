/*
 * getParams returns BaseRequest.getJson("cashier", "main") as built, the same pair
 * CashierConfigRequest sends.
 */
package app.api.request;

import org.json.JSONException;
import org.json.JSONObject;

import api.BaseRequest;

public class CashierRequest extends BaseRequest {
    @Override
    public JSONObject getParams() throws JSONException {
        JSONObject json = BaseRequest.getJson("cashier", "main");

        return json;
    }
}
