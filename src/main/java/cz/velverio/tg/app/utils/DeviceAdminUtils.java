package cz.velverio.tg.app.utils;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.util.Log;

import cz.velverio.tg.app.main.MainActivity;

public abstract class DeviceAdminUtils {
    private static final String TAG = DeviceAdminUtils.class.getName();

    /**
     * MainActivity.PolicyAdmin is the admin component that every check here uses.
     */
    public static ComponentName getAdminComponent(Context context) {
        return new ComponentName(context, MainActivity.PolicyAdmin.class);
    }

    public static boolean isDeviceAdminActive(Context context) {
        return checkAdminActive(context, getAdminComponent(context), false);
    }

    /**
     * Check if we are actively on the device administrators list. Boolean parameter will cause
     * the app to remove itself as a device admin
     *
     * @param remove whether or not to remove the app from the list of device administrators
     */
    public static boolean checkAdminActive(Context context, ComponentName adminName, boolean remove) {
        // Returns false when adminName or the DevicePolicyManager is missing. With remove set,
        // removal is attempted only if the app was active, and the result reports the state before
        // removal.
        boolean active = false;

        if (adminName == null) {
            Log.e(TAG, "component name is null");
            return active;
        }

        DevicePolicyManager devicePolicyManager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        if (devicePolicyManager == null) {
            Log.e(TAG, "device policy manager is null");
            return active;
        }

        active = devicePolicyManager.isAdminActive(adminName);
        if (active && remove) {
            devicePolicyManager.removeActiveAdmin(adminName);
        }
        return active;
    }
}
