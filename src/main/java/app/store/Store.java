/*
 * Contract for a key-value store in which keys carry an optional attribute and listeners subscribe
 * by channel, which is a key's name.
 */
package app.store;

import java.util.Set;

/**
 * 键值存储：每个键可带一个属性；值变了时通知在这个键的名字（频道）上登记的监听
 */
public interface Store {

    /**
     * 键：名字也是它的频道
     */
    final class Key<V> {
        public final String name;

        /**
         * Keys compare by identity because equals is not overridden: two Keys with one name are
         * separate entries that share a channel.
         */
        public Key(String name) {
            this.name = name;
        }
    }

    /**
     * 键的属性，如是否要保存
     */
    interface Attribute {
    }

    interface Listener {
        void onValueChanged(Key key, Object value);
    }

    Set keySet();

    /**
     * @return 原来的值
     */
    Object putValue(Key key, Object value);

    boolean containsKey(Key key);

    Attribute getAttribute(Key key);

    Object getValue(Key key);

    void addListener(String channel, Listener listener);

    Set getListeners(Key key);

    /**
     * @return 原来的属性
     */
    Object putAttribute(Key key, Attribute attribute);
}
