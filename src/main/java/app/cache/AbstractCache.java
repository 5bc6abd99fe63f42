/*
 * Keeps entries in a doubly linked chain from first to last, so the order of the chain is the
 * order of insertion. Subclasses add lookup and the policy for put.
 */
package app.cache;

/**
 * Base of an insertion-ordered linked map: createNode appends a node at the end, remove unlinks
 * it. Subclasses say how a key's node is found and what put does with a key already there.
 */
public abstract class AbstractCache<K, V> {
    private CacheNode<K, V> first;
    private CacheNode<K, V> last;

    /** The node holding key, or null. */
    protected abstract CacheNode<K, V> findNode(K key);

    public abstract V put(K key, V value);

    /**
     * Appends in constant time. On an empty chain the node becomes both first and last; otherwise
     * it is linked after the old last.
     */
    protected CacheNode<K, V> createNode(K key, V value) {
        CacheNode<K, V> node = new CacheNode<>(key, value);
        if (last == null) {
            first = node;
        } else {
            last.next = node;
            node.previous = last;
        }
        last = node;
        return node;
    }

    /** Unlinks key's node and returns its value; null when the key is absent. */
    public V remove(K key) {
        CacheNode<K, V> node = findNode(key);
        if (node == null) {
            return null;
        }
        // Example: removing B from A-B-C sets A.next to C and C.previous to A. Removing the only
        // node leaves first and last both null.
        if (node.previous == null) {
            first = node.next;
        } else {
            node.previous.next = node.next;
        }
        if (node.next == null) {
            last = node.previous;
        } else {
            node.next.previous = node.previous;
        }
        return node.value;
    }
}
