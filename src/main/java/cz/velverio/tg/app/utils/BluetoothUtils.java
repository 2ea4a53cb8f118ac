package cz.velverio.tg.app.utils;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;

public abstract class BluetoothUtils {

    /**
     * Returns false when the device has no Bluetooth adapter or the scan mode cannot be read.
     */
    @SuppressLint("MissingPermission")
    public static boolean isDiscoverable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return false;
        }
        try {
            return adapter.getScanMode() == BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE;
        } catch (SecurityException e) {
            return false;
        }
    }
}
