/*
 * A target without an items map returns null for every name.
 */
package config;

import java.util.Map;

/**
 * 一个配置对象：按名字找的配置项
 */
public class MessageTarget {

    private Map<String, ConfigItem> items;

    public ConfigItem getItem(String name) {
        return items == null ? null : items.get(name);
    }
}
