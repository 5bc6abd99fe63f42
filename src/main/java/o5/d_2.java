/*
 * Defines an API named "ClientTelemetry.API" from static key k and builder l. Method a wraps each
 * request in a b_2, sets f_2.a and false on the call builder, and submits the built call through
 * d, returning its task.
 */
package o5;

import android.content.Context;

import i6.j_2;

import m5.s_2;
import m5.u_2;
import m5.v_2;

import x5.f_2;

public final class d_2 extends k5.e_2 implements u_2 {

    public static final int n;

    private static final k5.a_2.g_2 k;

    private static final k5.a_2.a_3 l;

    private static final k5.a_2 m;
    static {
        n = 0;
        k = new k5.a_2.g_2<>();
        l = new c_2();

        m = new k5.a_2<>("ClientTelemetry.API", l, k);
    }

    public d_2(Context context, v_2 options) {
        super(context, m, options, k5.e_2.a_2.c);
    }

    @Override
    public final j_2<Void> a(s_2 request) {
        com.google.android.gms.common.api.internal.c_2.a_2 builder = com.google.android.gms.common.api.internal.c_2.a();
        builder.d(f_2.a);
        builder.c(false);
        builder.b(new b_2(request));
        return d(builder.a());
    }
}
