/* Stand-in for a Google Play services client class (Play services is a host program on the device; not served by the registry), under the shortened name o5 uses: TaskCompletionSource: c(result) completes its task a(), b(exception) fails it. */
package i6;

public class k_2<T> {
    private final j_2<T> task = new j_2<>();

    public j_2<T> a() {
        return task;
    }

    public void b(Exception exception) {
        task.exception = exception;
        task.complete = true;
    }

    /**
     * The result is dropped; Play services' task keeps it for getResult.
     */
    public void c(T result) {
        task.complete = true;
    }
}
