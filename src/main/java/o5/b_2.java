/*
 * Stores request a; when invoked, it casts the client to e_2, passes a to R2 on the result of D()
 * cast to a_2, and then completes the completion source with c(null).
 */
package o5;

import i6.k_2;

import l5.j_2;

import m5.s_2;

public final class b_2 implements j_2 {

    public final s_2 a;

    public b_2(s_2 data) {
        this.a = data;
    }

    @Override
    public final void a(Object client, Object completionSource) {
        e_2 telemetryClient = (e_2) client;
        k_2 taskSource = (k_2) completionSource;
        ((a_2) telemetryClient.D()).R2(a);
        taskSource.c(null);
    }
}
