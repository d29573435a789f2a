/*
 * Supplies request parameters: getParams returns the JSON that BaseRequest.getJson builds from
 * "cashier" and "main", unchanged.
 */
package app.api.request;

import org.json.JSONException;
import org.json.JSONObject;

import api.BaseRequest;

public class CashierConfigRequest extends BaseRequest {

    @Override
    public JSONObject getParams() throws JSONException {
        JSONObject packParams = BaseRequest.getJson("cashier", "main");

        return packParams;
    }

}
