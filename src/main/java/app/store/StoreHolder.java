/*
 * Keeps values, attributes and listener sets in three maps guarded by the instance lock, and
 * serves as its own Store. Writes go through putValue, which notifies the listeners registered
 * under the key's name.
 */
package app.store;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * 内存里的一份存储，getStore 交出它自己
 */
public class StoreHolder implements StoreWriter {

    private final Map<Key, Object> values = new HashMap<>();
    private final Map<Key, Attribute> attributes = new HashMap<>();
    /**
     * Keyed by channel name rather than by Key, so one listener hears every Key that shares the
     * name.
     */
    private final Map<String, Set<Listener>> listeners = new HashMap<>();

    public Store getStore() {
        return this;
    }

    @Override
    public synchronized Set keySet() {
        return new HashSet<>(values.keySet());
    }

    @Override
    public Object putValue(Key key, Object value) {
        Object old;
        // Only the map update is locked. Listeners run outside the lock on the writer's thread, so
        // they can call back into the store. Every put notifies, even when the value has not
        // changed.
        synchronized (this) {
            old = values.put(key, value);
        }
        for (Object listener : getListeners(key)) {
            ((Listener) listener).onValueChanged(key, value);
        }
        return old;
    }

    @Override
    public synchronized boolean containsKey(Key key) {
        return values.containsKey(key);
    }

    @Override
    public synchronized Attribute getAttribute(Key key) {
        return attributes.get(key);
    }

    @Override
    public synchronized Object getValue(Key key) {
        return values.get(key);
    }

    @Override
    public synchronized void addListener(String channel, Listener listener) {
        listeners.computeIfAbsent(channel, c -> new LinkedHashSet<>()).add(listener);
    }

    @Override
    public synchronized Set getListeners(Key key) {
        Set<Listener> found = listeners.get(key.name);
        // Returns a copy, so listeners added during notification do not disturb the loop in
        // putValue.
        return found == null ? new HashSet<>() : new LinkedHashSet<>(found);
    }

    @Override
    public synchronized Object putAttribute(Key key, Attribute attribute) {
        return attributes.put(key, attribute);
    }

    @Override
    public <ValueT> void setAttributeValue(Key<ValueT> key, Attribute attribute, ValueT value) {
        // The attribute is stored first, so listeners can already read it when the value change
        // reaches them.
        putAttribute(key, attribute);
        putValue(key, value);
    }

    @Override
    public <ValueT> void setValue(Key<ValueT> key, ValueT value) {
        putValue(key, value);
    }
}
