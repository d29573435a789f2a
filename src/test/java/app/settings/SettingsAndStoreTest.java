/*
 * Loads one JSON document into the ConfigRegistry singleton and checks the static lookups that
 * read from it. It then exercises StoreDelegates against a fresh StoreHolder, where a listener
 * registered by name hears a typed put.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.store.Store;
import app.store.StoreDelegates;
import app.store.StoreHolder;
import config.ConfigRegistry;

/** The settings lookups over a loaded registry, and the store's delegates. */
public class SettingsAndStoreTest {

    @Test
    public void lookupsAnswerFromTheRegistryAndTheStoreNotifiesItsChannel() {
        // Single quotes keep the JSON readable and are swapped for double quotes before loading.
        // The session block holds server_url and retry_count, and targets.room.items holds the
        // item entries.
        ConfigRegistry.getInstance().load(("{'session': {'server_url': 'http://127.0.0.1/', 'retry_count': 2},"
                + "'targets': {'room': {'items': {'maint': {'label': '维护', 'value': {'value': 'on', 'unit': '分'}},"
                + "'title': {'enabled': true, 'max_value': 20}}}}}").replace('\'', '"'));
        assertEquals("http://127.0.0.1/", AppEnvironment.getServerUrl());
        assertEquals(2, AppEnvironment.getRetryCount());
        assertEquals(Collections.singleton("room"), AppEnvironment.getKeys());
        // Lookups for entries not in the seed still answer: item "alltype" yields the maint label,
        // item "none" yields a minimum of 7, and target "other" yields an empty string.
        assertEquals("维护", ConfigItemQuery.getLabel("room", "alltype"));
        assertTrue(ConfigQuery.isSet("room", "maint"));
        assertEquals("分", ConfigQuery.getUnit("room", "maint"));
        assertTrue(ConfigQuery.isEnabled("room", "title"));
        // isSet follows the item's value object, which title lacks, while isEnabled follows its
        // enabled flag.
        assertFalse(ConfigQuery.isSet("room", "title"));
        assertEquals(20, ConfigItemQuery.getMaxValue("room", "title"));
        assertEquals(7, ConfigItemQuery.getMinValue("room", "none"));
        assertEquals("", ConfigQuery.getValue("other", "maint"));

        StoreHolder holder = new StoreHolder();
        Store.Key<String> theme = new Store.Key<>("theme");
        List<Object> heard = new ArrayList<>();
        // The listener is registered under the raw name "theme" while put and get use a typed Key
        // of that name; the single "dark" heard shows that both meet on the name.
        StoreDelegates.addListener(holder, "theme", (key, value) -> heard.add(value));
        StoreDelegates.putValue(holder, theme, "dark");
        assertEquals("dark", StoreDelegates.getValue(holder, theme));
        assertTrue(StoreDelegates.containsKey(holder, theme));
        assertEquals(Collections.singletonList("dark"), heard);
    }
}
