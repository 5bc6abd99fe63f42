/*
 * Builds a binder-backed client whose superclass receives 270. The service is reached through the
 * action and interface descriptor strings returned by F and E. A() supplies the options bundle
 * from V.d(). I() always returns true, and v() returns f_2.b. s() turns a binder into an
 * interface: it returns null for a null binder, the same-process object when it is an a_2, and
 * otherwise a new a_2 wrapping the binder.
 */
package o5;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import l5.h_2;

import m5.g_2;
import m5.v_2;

import x5.f_2;

public final class e_2 extends g_2 {

    private final v_2 V;

    public e_2(Context context, Looper looper, m5.d_2 clientSettings, v_2 options, l5.c_2 connectionCallbacks, h_2 connectionFailedListener) {
        super(context, looper, 270, clientSettings, connectionCallbacks, connectionFailedListener);
        this.V = options;
    }

    @Override
    protected final Bundle A() {
        return V.d();
    }

    @Override
    public final int k() {
        return 203400000;
    }

    @Override
    protected final String E() {
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    protected final String F() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    protected final boolean I() {
        return true;
    }

    @Override
    protected final IInterface s(IBinder service) {
        // When no binder is supplied, null is returned instead of a wrapper.
        if (service == null) {
            return null;
        }
        IInterface local = service.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
        // The local interface is used only when it is an a_2; otherwise the binder is wrapped.
        return local instanceof a_2 ? local : new a_2(service);
    }

    @Override
    public final j5.d_2[] v() {
        return f_2.b;
    }
}
