/*
 * Sends calls through zza as a client proxy. a() sends transaction 1 and returns the reply's
 * string, and v() sends transaction 2 and returns a boolean read from the reply by zzc.b. Each
 * method recycles the reply after reading it.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class zzd extends zza implements zzf {
    zzd(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }

    @Override
    public final String a() throws RemoteException {
        Parcel reply = d(1, c());
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    @Override
    public final boolean v(boolean z) throws RemoteException {
        Parcel data = c();
        zzc.a(data, true);
        Parcel reply = d(2, data);
        boolean b = zzc.b(reply);
        reply.recycle();
        return b;
    }
}
