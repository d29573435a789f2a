/*
 * One setting's value plus its display and lock flags, read by Gson; snake_case fields such as
 * read_only match the JSON keys.
 */
package config;

/**
 * 配置项的值和它的说明
 */
public class ConfigValue {

    private String value;
    private String title;
    private boolean hidden;
    private String description;
    private String unit;
    private boolean read_only;
    private boolean locked;

    /**
     * 有值（不为空）
     */
    public boolean isSet() {
        // Null and "" both count as unset, while a single space counts as set.
        return value != null && !value.isEmpty();
    }

    public String getValue() {
        return value;
    }

    public String getTitle() {
        return title;
    }

    public boolean isHidden() {
        return hidden;
    }

    public String getDescription() {
        return description;
    }

    public String getUnit() {
        return unit;
    }

    public boolean isReadOnly() {
        return read_only;
    }

    public boolean isLocked() {
        return locked;
    }
}
