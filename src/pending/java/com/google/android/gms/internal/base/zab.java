/*
 * Serves as the base for the service side of a Binder interface. The constructor attaches the
 * object under its descriptor, and onTransact passes incoming calls to the subclass's k0.
 */
package com.google.android.gms.internal.base;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class zab extends Binder implements IInterface {
    protected zab(String str) {
        attachInterface(this, str);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int i2, Parcel parcel, Parcel parcel2, int i3) throws RemoteException {
        // 16777215 equals IBinder.LAST_CALL_TRANSACTION. App codes up to it must carry the
        // matching interface token. Higher system codes go to Binder first and reach k0 only when
        // Binder leaves them unhandled.
        if (i2 <= 16777215) {
            parcel.enforceInterface(getInterfaceDescriptor());
        } else if (super.onTransact(i2, parcel, parcel2, i3)) {
            return true;
        }
        return k0(i2, parcel, parcel2, i3);
    }

    protected abstract boolean k0(int i2, Parcel parcel, Parcel parcel2, int i3);
}
