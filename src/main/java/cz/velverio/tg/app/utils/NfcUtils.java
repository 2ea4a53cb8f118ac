/*
 * Gets the default NFC adapter from the system NfcManager and reports whether NFC is on, answering
 * false whenever that state can't be read.
 */
package cz.velverio.tg.app.utils;

import android.content.Context;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.util.Log;

public abstract class NfcUtils {

    private static final String TAG = NfcUtils.class.getName();

    /**
     * Dereferences the service directly, so a device with no NFC service throws
     * NullPointerException here.
     */
    public static NfcAdapter getNfcAdapter(Context context) {
        return ((NfcManager) context.getSystemService(Context.NFC_SERVICE)).getDefaultAdapter();
    }

    /**
     * Wraps NfcAdapter.isEnabled(); returns false when the context or adapter is missing
     * or the state can't be determined.
     */
    public static boolean isNfcEnabled(Context context) {
        if (context == null) {
            Log.e(TAG, "context is null");
            return false;
        } else {
            try {
                // A NullPointerException thrown by getNfcAdapter is caught below, so devices
                // without an NFC service report false instead of crashing.
                NfcAdapter adapter = getNfcAdapter(context);
                if (adapter == null) {
                    Log.e(TAG, "adapter is null");
                    return false;
                } else {
                    return adapter.isEnabled();
                }
            } catch (NullPointerException e) {
                Log.e(TAG, e.toString());
                Log.w(TAG, "unknown nfc state, return false");
                return false;
            }
        }
    }
}
