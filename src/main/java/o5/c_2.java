/*
 * Factory that makes the API's client: it casts the options object to v_2 and passes every
 * argument unchanged to the e_2 constructor.
 */
package o5;

import android.content.Context;
import android.os.Looper;

import l5.h_2;

import m5.v_2;

/**
 * Builds the client of the ClientTelemetry API that o5.d_2 declares: an o5.e_2 with the
 * telemetry options.
 */
public final class c_2 extends k5.a_2.a_3 {

    @Override
    public final e_2 a(Context context, Looper looper, m5.d_2 settings, Object options, l5.c_2 callbacks, h_2 failedListener) {
        return new e_2(context, looper, settings, (v_2) options, callbacks, failedListener);
    }
}
