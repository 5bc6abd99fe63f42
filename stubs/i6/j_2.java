/* Stand-in for a Google Play services client class (Play services is a host program on the device; not served by the registry), under the shortened name o5 uses: Task, the result of a call that completes later. */
package i6;

/**
 * This stub has no completion listeners and no getResult, unlike Play services' Task, so callers
 * can only poll.
 */
public class j_2<T> {
    boolean complete;
    Exception exception;

    public boolean isComplete() {
        return complete;
    }

    public boolean isSuccessful() {
        return complete && exception == null;
    }

    /** Why the call failed; null while it runs or after it succeeded. */
    public Exception getException() {
        return exception;
    }
}
