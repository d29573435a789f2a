/*
 * Looks up a ConfigItem by target name and item name through the registry singleton and reads one
 * attribute from it. When the target or item is absent, each accessor returns a fixed fallback.
 * Every accessor goes through findEntry, which also maps the name "alltype" to the "oper" item, or
 * to "maint" when "oper" is missing. The fallbacks differ by accessor: "" for strings, null for
 * getOptionMap, true for isRemovable and isVisible, false for isEditable, 7 for getMinValue and 10
 * for getMaxValue.
 */
package app.settings;

import config.ConfigItem;
import config.ConfigRegistry;
import config.MessageTarget;

import java.util.Map;

public abstract class ConfigItemQuery {

    public static String getLabel(String targetName, String itemName) {
        ConfigItem tgt = findEntry(targetName, itemName);
        return tgt != null ? tgt.getLabel() : "";
    }

    /**
     * Returns null when the target is unknown or has no matching item. Each accessor below turns
     * that null into its own fallback.
     */
    public static ConfigItem findEntry(String targetName, String itemName) {
        MessageTarget target = ConfigRegistry.getInstance().getTarget(targetName);
        if (target != null) {
            // "alltype" prefers the "oper" item and falls back to "maint"
            if ("alltype".equals(itemName)) {
                ConfigItem entry = target.getItem("oper");
                return entry != null ? entry : target.getItem("maint");
            }
            return target.getItem(itemName);
        }
        return null;
    }

    public static String getHint(String targetName, String itemName) {
        ConfigItem tgt = findEntry(targetName, itemName);
        return tgt != null ? tgt.getHint() : "";
    }

    public static boolean isRemovable(String targetName, String itemName) {
        ConfigItem tgt = findEntry(targetName, itemName);
        // A missing item counts as removable, while isEditable below treats a missing item as not
        // editable.
        return tgt != null ? tgt.isRemovable() : true;
    }

    public static boolean isEditable(String targetName, String itemName){
        ConfigItem tgt = findEntry(targetName, itemName);
        return tgt != null && tgt.isEditable();
    }

    public static String getHelp(String targetName, String itemName){
        ConfigItem tgt = findEntry(targetName, itemName);
        return tgt != null ? tgt.getHelp() : "";
    }

    public static boolean isVisible(String targetName, String itemName){
        ConfigItem tgt = findEntry(targetName, itemName);
        // As with isRemovable, a missing item counts as visible.
        return tgt != null ? tgt.isVisible() : true;
    }

    public static String getSuffix(String targetName, String itemName){
        ConfigItem tgt = findEntry(targetName, itemName);
        return tgt != null ? tgt.getSuffix() : "";
    }

    public static String getTag(String targetName, String itemName){
        ConfigItem tgt = findEntry(targetName, itemName);
        return tgt != null ? tgt.getTag() : "";
    }

    public static String getFormat(String targetName, String itemName){
        ConfigItem item = findEntry(targetName, itemName);
        return item != null ? item.getFormat() : "";
    }

    public static Map<String, String> getOptionMap(String targetName, String itemName){
        ConfigItem tgt = findEntry(targetName, itemName);
        // A missing item yields null rather than an empty map, so callers must check for null
        // before reading it.
        return tgt != null ? tgt.getOptionMap() : null;
    }

    public static int getMinValue(String targetName, String itemName) {
        ConfigItem item = findEntry(targetName, itemName);
        // With no item, the range falls back to 7 for the minimum and 10 for the maximum (see
        // getMaxValue).
        return item != null ? item.getMinValue() : 7;
    }

    public static int getMaxValue(String targetName, String itemName) {
        ConfigItem item = findEntry(targetName, itemName);
        return item != null ? item.getMaxValue() : 10;
    }
}
