/*
 * Serves as the base for a Binder client proxy. c() obtains a request Parcel headed by the
 * interface token kept in d. d(int, Parcel) sends that request with transact, always recycles it,
 * and returns the reply for the caller to read and recycle; on a RuntimeException it recycles the
 * reply before rethrowing.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class zza implements IInterface {
    private final IBinder c;
    private final String d;

    protected zza(IBinder iBinder, String str) {
        this.c = iBinder;
        this.d = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
    }

    @Override
    public final IBinder asBinder() {
        return this.c;
    }

    protected final Parcel c() {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.d);
        return obtain;
    }

    protected final Parcel d(int i2, Parcel parcel) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            this.c.transact(i2, parcel, obtain, 0);
            // readException throws if the remote side reported an exception, before the caller
            // reads any reply data.
            obtain.readException();
            return obtain;
        } catch (RuntimeException e2) {
            obtain.recycle();
            throw e2;
        } finally {
            parcel.recycle();
        }
    }
}
