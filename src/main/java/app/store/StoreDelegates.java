/*
 * Static helpers that forward each Store operation to the store returned by the given StoreHolder,
 * so a caller that holds only a StoreHolder can read and write keys, values, attributes and
 * listeners. Each call fetches the store again through getStore() and returns its result
 * unchanged. A null holder throws NullPointerException, and missing keys behave as Store defines.
 */
package app.store;

import java.util.Set;

public final class StoreDelegates {

    static public Set getKeySet(StoreHolder holder) {
        return holder.getStore().keySet();
    }

    static public Object putValue(StoreHolder holder, Store.Key key, Object value) {
        return holder.getStore().putValue(key, value);
    }

    static public boolean containsKey(StoreHolder holder, Store.Key key) {
        return holder.getStore().containsKey(key);
    }

    static public Store.Attribute getAttribute(StoreHolder holder, Store.Key key) {
        return holder.getStore().getAttribute(key);
    }

    static public Object getValue(StoreHolder holder, Store.Key key) {
        return holder.getStore().getValue(key);
    }

    static public void addListener(StoreHolder holder, String channel, Store.Listener listener) {
        holder.getStore().addListener(channel, listener);
    }

    static public Set getListeners(StoreHolder holder, Store.Key key) {
        return holder.getStore().getListeners(key);
    }

    static public Object putAttribute(StoreHolder holder, Store.Key key, Store.Attribute attribute) {
        return holder.getStore().putAttribute(key, attribute);
    }

}
