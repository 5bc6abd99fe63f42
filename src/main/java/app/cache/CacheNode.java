/*
 * Stores one cache entry and its chain links. The fields are package-private, so the cache classes
 * in app.cache change value and links directly.
 */
package app.cache;

import java.util.Map;

/**
 * One key and its value in an AbstractCache, linked to its neighbours in insertion order.
 */
public class CacheNode<K, V> implements Map.Entry<K, V> {
    final K key;
    V value;
    /** This node as the read-only map entry that KeyedCache.getEntry hands out. */
    final Map.Entry<K, V> entry = this;
    CacheNode<K, V> previous;
    CacheNode<K, V> next;

    CacheNode(K key, V value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public K getKey() {
        return key;
    }

    @Override
    public V getValue() {
        return value;
    }

    /**
     * Entries handed out are read-only: setValue always throws, and only code in this package can
     * change value.
     */
    @Override
    public V setValue(V value) {
        throw new UnsupportedOperationException();
    }
}
