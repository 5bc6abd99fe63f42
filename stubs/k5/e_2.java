/* Stand-in for a Google Play services client class (Play services is a host program on the device; not served by the registry), under the shortened name o5 uses: GoogleApi. d(call) builds the client of its API, connects it and runs the call on it; the returned task completes when the call completes it. */
package k5;

import android.content.Context;

import com.google.android.gms.common.api.internal.c_2;

import i6.j_2;
import i6.k_2;
import m5.g_2;

public class e_2 {
    private final Context context;
    private final k5.a_2<?> api;
    private final Object options;

    public e_2(Context context, k5.a_2<?> api, Object options, a_2 settings) {
        this.context = context;
        this.api = api;
        this.options = options;
    }

    protected <T> j_2<T> d(c_2 call) {
        k_2<T> result = new k_2<>();
        // Each call builds and binds a new client here, while Play services reuses one connection
        // per API.
        g_2 client = api.builder.a(context, context.getMainLooper(), new m5.d_2(), options, null, null);
        client.a(() -> call.b(client, result), result);
        return result.a();
    }

    /** Settings. */
    public static class a_2 {
        public static final a_2 c = new a_2();
    }
}
