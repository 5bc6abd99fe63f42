/* Stand-in for a Google Play services client class (Play services is a host program on the device; not served by the registry), under the shortened name o5 uses: Api: a name, the builder of its client (a_3) and its client key (g_2). */
package k5;

import android.content.Context;
import android.os.Looper;

import l5.c_2;
import l5.h_2;
import m5.d_2;

public final class a_2<O> {
    final a_3 builder;

    /**
     * The name and key are ignored here; Play services' Api keeps both and rejects a null builder
     * or key.
     */
    public <C> a_2(String name, a_3 builder, g_2<C> key) {
        this.builder = builder;
    }

    public static final class g_2<C> {
    }

    public abstract static class a_3 {
        public abstract m5.g_2 a(Context context, Looper looper, d_2 settings, Object options, c_2 callbacks, h_2 failedListener);
    }
}
