/*
 * Maps each key to a CacheNode built by the base class's createNode, and answers lookups from the
 * HashMap. put keeps the first value stored for a key. remove clears the base class's entry and
 * the map entry.
 */
package app.cache;

import java.util.HashMap;
import java.util.Map;

public class KeyedCache<K, V> extends AbstractCache<K, V> {
    private HashMap<K, CacheNode<K, V>> entries = new HashMap<>();

    public boolean contains(K key) {
        return entries.containsKey(key);
    }

    @Override
    protected CacheNode<K, V> findNode(K key) {
        return entries.get(key);
    }

    @Override
    public V put(K key, V value) {
        // An existing key is left unchanged: its current value is returned and the new one is
        // dropped, so put(k, 1) then put(k, 2) returns 1 and keeps 1.
        CacheNode<K, V> node = findNode(key);
        if (node != null) {
            return node.value;
        }
        entries.put(key, createNode(key, value));
        return null;
    }

    @Override
    public V remove(K key) {
        V result = super.remove(key);
        entries.remove(key);
        return result;
    }

    public Map.Entry<K, V> getEntry(K key) {
        if (contains(key)) {
            return entries.get(key).entry;
        }
        return null;
    }
}
