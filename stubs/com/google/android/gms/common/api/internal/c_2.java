/* Stand-in for a Google Play services client class (Play services is a host program on the device; not served by the registry), under the shortened name o5 uses: TaskApiCall, built by a(): b(remoteCall) is the work; the features (d) and auto-resolve flag (c) are taken and not checked, as no host negotiates them here. */
package com.google.android.gms.common.api.internal;

import i6.k_2;
import j5.d_2;
import l5.j_2;

public final class c_2 {
    private final j_2 call;

    c_2(j_2 call) {
        this.call = call;
    }

    public static a_2 a() {
        return new a_2();
    }

    /** Runs the call on the connected client; the call completes result. */
    public void b(Object client, k_2<?> result) {
        call.a(client, result);
    }

    public static final class a_2 {
        private j_2 call;

        public a_2 b(j_2 call) {
            this.call = call;
            return this;
        }

        public a_2 c(boolean autoResolveMissingFeatures) {
            return this;
        }

        public a_2 d(d_2... features) {
            return this;
        }

        public c_2 a() {
            return new c_2(call);
        }
    }
}
