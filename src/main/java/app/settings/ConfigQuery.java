/*
 * Reads flags and text from configuration items by target name and item name through the registry
 * singleton. isEnabled and isRequired read the ConfigItem itself. The other accessors go through
 * findItem to the item's ConfigValue and read from that. A missing target, item or value yields
 * false for flags and "" for strings. Unlike ConfigItemQuery, no item name is remapped here, so
 * "alltype" is looked up literally.
 */
package app.settings;

import config.ConfigItem;
import config.ConfigRegistry;
import config.ConfigValue;
import config.MessageTarget;

public abstract class ConfigQuery {

    /**
     * Reads the flag from the ConfigItem, not from its ConfigValue, so it still answers when the
     * item holds no value.
     */
    public static boolean isEnabled(String targetName, String itemName) {
        MessageTarget target = ConfigRegistry.getInstance().getTarget(targetName);
        if (target != null) {
            ConfigItem item = target.getItem(itemName);
            if (item != null) return item.isEnabled();
        }
        return false;
    }

    public static boolean isSet(String targetName, String itemName) {
        ConfigValue item = findItem(targetName, itemName);
        return item != null && item.isSet();
    }

    /**
     * Returns null when the target or item is missing, or when the item's getValue returns null.
     * Every ConfigValue accessor below handles that null the same way.
     */
    public static ConfigValue findItem(String targetName, String itemName) {
        MessageTarget target = ConfigRegistry.getInstance().getTarget(targetName);
        if (target != null) {
            ConfigItem item = target.getItem(itemName);
            if (item != null) return item.getValue();
        }
        return null;
    }

    public static String getValue(String targetName, String itemName) {
        ConfigValue tgt = findItem(targetName, itemName);
        return tgt != null ? tgt.getValue() : "";
    }

    public static String getTitle(String targetName, String itemName){
        ConfigValue tgt = findItem(targetName, itemName);
        return tgt != null ? tgt.getTitle() : "";
    }

    public static boolean isHidden(String targetName, String itemName) {
        ConfigValue tgt = findItem(targetName, itemName);
        return tgt != null && tgt.isHidden();
    }

    /**
     * Like isEnabled, reads the ConfigItem directly and skips findItem.
     */
    public static boolean isRequired(String targetName, String itemName) {
        MessageTarget target = ConfigRegistry.getInstance().getTarget(targetName);
        if (target != null) {
            ConfigItem item = target.getItem(itemName);
            if (item != null) return item.isRequired();
        }
        return false;
    }

    public static String getDescription(String targetName, String itemName){
        ConfigValue tgt = findItem(targetName, itemName);
        return tgt != null ? tgt.getDescription() : "";
    }

    public static String getUnit(String targetName, String itemName) {
        ConfigValue tgt = findItem(targetName, itemName);
        return tgt != null ? tgt.getUnit() : "";
    }

    public static boolean isReadOnly(String targetName, String itemName) {
        ConfigValue tgt = findItem(targetName, itemName);
        return tgt != null && tgt.isReadOnly();
    }

    public static boolean isLocked(String targetName, String itemName) {
        ConfigValue tgt = findItem(targetName, itemName);
        return tgt != null && tgt.isLocked();
    }
}
