/* Stand-in for a Google Play services client class (Play services is a host program on the device; not served by the registry), under the shortened name o5 uses: GmsClient. a(onConnected, result) binds to the Play services service that F() names (with A() as extras), turns the binder into the service interface through s(IBinder) and runs onConnected; D() is that interface. Without Play services on the device (no binder), result fails. */
package m5;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import i6.k_2;
import l5.c_2;
import l5.h_2;

public abstract class g_2 {
    private final Context context;
    private IInterface service;

    /**
     * Only the context is kept; the looper, service id, settings and callbacks go unused, so none
     * of the connection callbacks that Play services makes are fired.
     */
    protected g_2(Context context, Looper looper, int serviceId, d_2 settings, c_2 callbacks, h_2 failedListener) {
        this.context = context;
    }

    protected abstract Bundle A();

    public abstract int k();

    protected abstract String E();

    protected abstract String F();

    protected abstract boolean I();

    protected abstract IInterface s(IBinder service);

    public abstract j5.d_2[] v();

    public IInterface D() {
        if (service == null) {
            throw new IllegalStateException("Not connected to Google Play services");
        }
        return service;
    }

    public void a(Runnable onConnected, k_2<?> result) {
        Intent intent = new Intent(F()).setPackage("com.google.android.gms").putExtras(A());
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                service = s(binder);
                try {
                    onConnected.run();
                } catch (RuntimeException e) {
                    result.b(e);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                service = null;
            }
        };
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            result.b(new IllegalStateException("Google Play services is not available"));
        }
    }
}
