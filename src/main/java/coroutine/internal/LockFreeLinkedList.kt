package coroutine.internal

/**
 * A marker value compared by identity; the name only tells markers apart when debugging.
 */
internal class Symbol(@JvmField val symbol: String)

/**
 * A node of a lock-free linked list.
 */
internal open class LockFreeLinkedListNode

/**
 * Wraps a list node where another value is expected; asNode unwraps it.
 */
internal class Node(@JvmField val node: LockFreeLinkedListNode)
