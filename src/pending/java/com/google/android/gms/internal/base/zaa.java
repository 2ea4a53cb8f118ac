/*
 * Serves as the base for a Binder client proxy over an IBinder and an interface descriptor. c()
 * obtains a request Parcel headed by that descriptor. d() sends the request and waits, then checks
 * the reply for a remote exception. h() sends a one-way call that has no reply. Both recycle the
 * parcels they handle and rethrow failures without declaring checked exceptions.
 */
package com.google.android.gms.internal.base;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public abstract class zaa implements IInterface {

    private final IBinder c;

    private final String d;

    protected zaa(IBinder iBinder, String str) {
        this.c = iBinder;
        this.d = str;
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

    protected final void d(int i2, Parcel parcel) {
        try {
            Parcel obtain = Parcel.obtain();
            try {
                this.c.transact(i2, parcel, obtain, 0);
                obtain.readException();
            } finally {
                parcel.recycle();
                obtain.recycle();
            }
        } catch (Throwable thrown) {
            // This throw is never reached, because sneakyThrow raises the original throwable
            // itself; a RemoteException thus leaves d() without a throws clause.
            throw sneakyThrow(thrown);
        }
    }

    protected final void h(int i2, Parcel parcel) {
        try {
            try {
                // Flag 1 is IBinder.FLAG_ONEWAY, so the call returns without waiting and no reply
                // Parcel is passed.
                this.c.transact(1, parcel, null, 1);
            } finally {
                parcel.recycle();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any exception, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased and never checked at runtime, so no ClassCastException occurs;
        // callers infer T as RuntimeException.
        throw (T) thrown;
    }
}
