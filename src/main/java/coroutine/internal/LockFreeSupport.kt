package coroutine.internal

/**
 * Sentinel compared by identity, so it never equals any real value.
 */
internal val conditionFalse: Any = Symbol("CONDITION_FALSE")

/**
 * Returns the node held by a [Node] wrapper, otherwise this object itself as a node.
 */
internal fun Any.asNode(): LockFreeLinkedListNode = (this as? Node)?.node ?: this as LockFreeLinkedListNode
