/*
 * Turns the raw payment result string into a map from keys to values. If parsing throws, it
 * returns a canceled-status map instead. parseResult prepares that fallback and then calls
 * parseKeyValues, which splits on semicolons and takes each key as the text before the first "={".
 * extractValue then keeps the text between that marker and the last closing brace.
 */
package app.pay;

import java.util.HashMap;
import java.util.Map;

import report.ErrorReporter;

/**
 * 支付宝支付结果解析器。
 * <p>将 SDK 返回的原始字符串解析为键值对映射表。</p>
 */
public class PayResultParser {

    /**
     * 解析支付宝支付结果字符串。
     *
     * @param rawResult SDK 返回的原始结果
     * @return 解析后的结果映射，解析失败时返回默认取消状态
     */
    public static Map<String, String> parseResult(String rawResult) {
        // The fallback is built first, so any exception below, including a null input failing in
        // split, still yields the canceled map.
        Map<String, String> result = canceledResult();
        try {
            result = parseKeyValues(rawResult);
        } catch (Throwable e) {
            ErrorReporter.report("biz", "FormatResultEx", e);
        }
        return result;
    }

    /**
     * 构建取消状态的默认结果。
     */
    public static Map<String, String> canceledResult() {
        com.alipay.sdk.app.ResultStatus resultStatus = com.alipay.sdk.app.ResultStatus
                .fromCode(com.alipay.sdk.app.ResultStatus.CANCELED.getCode());
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", Integer.toString(resultStatus.getCode()));
        result.put("memo", resultStatus.getMemo());
        result.put("result", "");
        return result;
    }

    /**
     * 解析 key={value};key={value}; 格式的字符串。
     */
    public static Map<String, String> parseKeyValues(String kvString) {
        String[] elements = kvString.split(";");
        Map<String, String> result = new HashMap<>();
        for (String element : elements) {
            // An element without "={" makes indexOf return -1 and substring throw, which sends
            // parseResult to its fallback.
            String key = element.substring(0, element.indexOf("={"));
            result.put(key, extractValue(element, key));
        }
        return result;
    }

    /**
     * 从 key={value} 格式中提取 value 部分。
     */
    public static String extractValue(String element, String key) {
        key = key + "={";
        return element.substring(element.indexOf(key) + key.length(),
                element.lastIndexOf("}"));
    }
}
