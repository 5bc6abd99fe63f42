/*
 * Extends Future with g, which takes a Runnable and an Executor.
 */
package o7;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface a_2<V> extends Future<V> {

    void g(Runnable listener, Executor executor);
}
