/*
 * Data holder for one setting, filled by Gson from the settings JSON. Field names such as
 * min_value match the JSON keys, and the getters only return them.
 */
package config;

import java.util.Map;

/**
 * 配置项：显示用的文字、开关、取值范围和它的值
 */
public class ConfigItem {

    private String label;
    private String hint;
    private boolean removable;
    private boolean editable;
    private String help;
    private boolean visible;
    private String suffix;
    private String tag;
    private String format;
    /**
     * Null when the JSON has no options entry; the getter returns this same map.
     */
    private Map<String, String> options;
    /**
     * min_value and max_value default to 0 when absent, so such an item reports a 0 to 0 range.
     */
    private int min_value;
    private int max_value;
    private boolean enabled;
    private boolean required;
    /**
     * Null when the item has no value object; check it before calling isSet.
     */
    private ConfigValue value;

    public String getLabel() {
        return label;
    }

    public String getHint() {
        return hint;
    }

    public boolean isRemovable() {
        return removable;
    }

    public boolean isEditable() {
        return editable;
    }

    public String getHelp() {
        return help;
    }

    public boolean isVisible() {
        return visible;
    }

    public String getSuffix() {
        return suffix;
    }

    public String getTag() {
        return tag;
    }

    public String getFormat() {
        return format;
    }

    public Map<String, String> getOptionMap() {
        return options;
    }

    public int getMinValue() {
        return min_value;
    }

    public int getMaxValue() {
        return max_value;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isRequired() {
        return required;
    }

    public ConfigValue getValue() {
        return value;
    }
}
