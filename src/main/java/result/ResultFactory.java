/*
 * Builds a three-entry result map with the status as a decimal string. For example, create(1, "r",
 * "m") gives resultStatus "1", result "r" and memo "m".
 */
package result;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付结果：resultStatus、result、memo 三项，与 PayResultParser 解析出的一样
 */
public class ResultFactory {

    public static Map<String, String> create(int resultStatus, String result, String memo) {
        Map<String, String> map = new HashMap<>();
        map.put("resultStatus", Integer.toString(resultStatus));
        map.put("result", result);
        map.put("memo", memo);
        return map;
    }
}
