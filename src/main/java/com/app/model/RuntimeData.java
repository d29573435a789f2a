/*
 * Eager singleton subclass of BaseRuntimeData. It adds access to the current CoreActivity, the
 * device language and statistics that go only to the log.
 */
package com.app.model;

import com.app.activity.CoreActivity;
import com.app.util.MLog;

import java.util.Locale;
import java.util.Map;

/**
 * 运行时数据（BaseRuntimeData 的全部功能，全应用一个实例）。
 */
public class RuntimeData extends BaseRuntimeData {

    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static final RuntimeData instance = new RuntimeData();

    public static RuntimeData getInstance() {
        return instance;
    }

    public CoreActivity getCurrentCoreActivity() {
        // Returns null when no activity is tracked or the tracked one is not a CoreActivity.
        return getCurrentActivity() instanceof CoreActivity ? (CoreActivity) getCurrentActivity() : null;
    }

    public String getLang() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * 统计事件：记在日志里
     */
    public void addStatisticalEvent(String event, String value) {
        MLog.i("statistics", event + ":" + value);
    }

    /**
     * 带属性的统计事件：记在日志里
     */
    public void addStatisticalEvent(String event, Map<String, Object> attributes) {
        // The map is flattened with String.valueOf, so attributes {a=1} are logged as
        // "event:{a=1}".
        addStatisticalEvent(event, String.valueOf(attributes));
    }
}
