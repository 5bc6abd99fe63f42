/*
 * Wraps a remote IBinder and turns each R2 call into one binder transaction, code 1. The parcel
 * carries the interface token, then the int 1, then the argument's parcel form.
 */
package o5;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import m5.s_2;

/**
 * Binder proxy of the client telemetry service: R2 hands the telemetry data to the service as a
 * one-way call.
 */
public final class a_2 implements IInterface {

    private final IBinder remote;

    public a_2(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    public final void R2(s_2 data) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("com.google.android.gms.common.internal.service.IClientTelemetryService");
            // The 1 tells the receiver an object follows. LibraryTest's service reads this int
            // before rebuilding the object.
            parcel.writeInt(1);
            data.writeToParcel(parcel, 0);
            // One-way with a null reply parcel, so the call returns without waiting for the
            // service to finish.
            remote.transact(1, parcel, null, IBinder.FLAG_ONEWAY);
        } catch (RemoteException e) {
            throw e.rethrowAsRuntimeException();
        } finally {
            // In finally, so the parcel is recycled even when transact throws.
            parcel.recycle();
        }
    }
}
