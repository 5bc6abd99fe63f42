package coroutine.internal

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

/**
 * Records thread context elements together with the values they replaced,
 * so that they can be restored later.
 */
internal class ContextSnapshot(@JvmField val context: CoroutineContext, n: Int) {

    /**
     * Callers must push at most n elements; each one takes the next free slot, and its original
     * value sits at the same index in values.
     */
    fun push(element: ThreadContextElement<*>, originalValue: Any?) {
        values[size] = originalValue
        @Suppress("UNCHECKED_CAST")
        elements[size++] = element as ThreadContextElement<Any?>
    }

    /**
     * Reverse order makes the first pushed element restore last, undoing nested updates.
     */
    fun restore(context: CoroutineContext) {
        // restored in the reverse order of pushing
        for (i in elements.indices.reversed()) {
            elements[i]!!.restoreThreadContext(context, values[i])
        }
    }

    private var size = 0
    private val values = arrayOfNulls<Any>(n)
    private val elements = arrayOfNulls<ThreadContextElement<Any?>>(n)
}
