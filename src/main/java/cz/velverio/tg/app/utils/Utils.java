package cz.velverio.tg.app.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.telephony.CellInfo;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import cz.velverio.tg.app.model.MobileDeviceMenuButton;
import cz.velverio.tg.common.PreferencesWrapper;
import cz.velverio.tg.common.prefs.Preferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Modifier;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import okhttp3.Headers;

public abstract class Utils {
    private static final String TAG = Utils.class.getName();

    /**
     * Returns the absolute path of the copy. Returns null, after showing a toast, when toDir is
     * not writable, the source cannot be read, or copying throws. An existing target file is
     * overwritten.
     */
    public static String copyFile(Context context, File from, String fileName, File toDir, String toName) {
        try {
            if (toDir.canWrite()) {
                final File fromFile = new File(from, fileName);
                if (!fromFile.canRead()) {
                    Toast.makeText(context, "Can't read from " + fromFile, Toast.LENGTH_LONG).show();
                    return null;
                } else {
                    File toFile = new File(toDir, toName);
                    try (FileChannel src = new FileInputStream(fromFile).getChannel();
                         FileChannel dst = new FileOutputStream(toFile).getChannel()) {
                        dst.transferFrom(src, 0, src.size());
                    }
                    return toFile.getAbsolutePath();
                }
            } else {
                Toast.makeText(context, "Can't write to " + toDir, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();
        }
        return null;
    }

    /**
     * Final, transient and static fields are skipped both when writing and when reading JSON.
     */
    public static Gson createGson() {
        return new GsonBuilder()
                .excludeFieldsWithModifiers(Modifier.FINAL,
                        Modifier.TRANSIENT,
                        Modifier.STATIC)
                .create();
    }

    public static String getCurrentTimestamp() {
        return formatTimestamp(new Date());
    }

    /**
     * The pattern has no colons or spaces, so the result fits in file names. SimpleDateFormat is
     * not thread-safe, so a new one is made for each call instead of being shared.
     */
    public static String formatTimestamp(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss-SSS", Locale.getDefault()).format(date);
    }

    /**
     * Prepares "Basic" authenticator parameter for OkHttp.
     *
     * @param userAndPassword username and password, colon separated.
     */
    public static String basicAuthHeader(final String userAndPassword) {
        // NO_WRAP keeps the encoding on a single line, as a header value needs. For example,
        // "user:pass" gives "Basic dXNlcjpwYXNz".
        return "Basic " + Base64.encodeToString(userAndPassword.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP).trim();
    }

    public static class Battery {
        private final int level;
        private final boolean charging;

        public Battery(int level, boolean charging) {
            this.level = level;
            this.charging = charging;
        }

        public int getLevel() {
            return level;
        }

        public boolean isCharging() {
            return charging;
        }
    }

    public static Battery getBatteryStatus(Context context) {
        // With a null receiver, this returns the last sticky battery broadcast without registering
        // anything.
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (intent == null) {
            Log.e(TAG, "no battery status intent");
            return null;
        }
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // A full battery also counts as charging.
        boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL;

        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

        // Scales the level to a percentage. Level 45 of scale 100 gives 45, and level 3 of scale 5
        // gives 60.
        return new Battery(100 * level / scale, isCharging);
    }

    /**
     * Get IMEI (International Mobile Station Equipment Identity). If a mocked IMEI is provided
     * in preferences, it will be returned instead.
     *
     * @param context Context.
     * @return IMEI, or {@code null} if permission wasn't granted by user.
     */
    public static String getImei(Context context) {
        return resolveImei(context, true);
    }

    /**
     * Get IMEI (International Mobile Station Equipment Identity).
     *
     * @param context Context.
     * @param mocked  Whether to consider a mocked IMEI defined in the preferences
     * @return IMEI, or {@code null} if permission wasn't granted by user.
     */
    public static String resolveImei(Context context, boolean mocked) {
        // A mocked IMEI from preferences wins over the real one and needs no permission.
        if (mocked) {
            // check if we're using a fake IMEI (mock)
            final Preferences preferences = new Preferences(new PreferencesWrapper(context));
            final String fakeImei = preferences.getMockedImei();
            if (fakeImei != null) return fakeImei;
        }
        // and fall back to real IMEI
        if (ContextCompat.checkSelfPermission(context.getApplicationContext(),
                Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED)
            return null;

        TelephonyManager telephonyManager =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // From API 26, getImei is used and a SecurityException yields null. Older devices use
        // getDeviceId.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                return telephonyManager.getImei();
            } catch (SecurityException se) {
                return null;
            }
        } else {
            //noinspection deprecation
            return telephonyManager.getDeviceId();
        }
    }

    /**
     * Gets current network signal level, either wifi or cellular
     *
     * @return signal level or null when access to location or network permission is not granted or network is not available
     */
    public static Integer getSignalLevel(Context context) {
        // first try Wifi
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        // Wifi RSSI is mapped to levels 0 to 4. Level 0 is treated as no usable wifi and falls
        // back to cellular.
        int wifiLevel = WifiManager.calculateSignalLevel(info.getRssi(), 5);
        if (wifiLevel > 0) {
            return wifiLevel;
        }

        // and fall back to cellular
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Reading cell info needs fine location permission. Without it, the result is null.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }

        List<CellInfo> cellInfoList = telephonyManager.getAllCellInfo();
        if (cellInfoList == null) {
            Log.w(TAG, "Can't get signal strength, maybe wifi is enabled but not connected?");
            return null;
        }

        // Only the first registered GSM or LTE cell is used. Other cell types yield null.
        for (CellInfo cellInfo : cellInfoList) {
            if (cellInfo.isRegistered()) {
                if (cellInfo instanceof CellInfoGsm) {
                    return ((CellInfoGsm) cellInfo).getCellSignalStrength().getLevel();
                } else if (cellInfo instanceof CellInfoLte) {
                    return ((CellInfoLte) cellInfo).getCellSignalStrength().getLevel();
                }
            }
        }
        return null;
    }

    /**
     * Get current network signal level in percent (levels 0-4 -> 0-100%).
     *
     * @return signal percent or null when access to location or network permission is not granted or network is not available
     */
    public static Integer getSignalPercent(Context context) {
        Integer level = getSignalLevel(context);
        // Levels outside 0 to 4 give null. Level 3 gives 75.
        return (level == null || level < 0 || 4 < level) ? null : level * 25;
    }

    /**
     * Check if the given menu button is enabled in the current menu configuration.
     *
     * @param sv The button to check.
     * @return true if enabled.
     */
    public static boolean isMenuButtonEnabled(
            MobileDeviceMenuButton sv,
            Persistence persistence) {
        // The button list is read from getButtonsOrder and parsed again on every call.
        final MobileDeviceMenuButton[] available = parseMenuButtons(persistence.getButtonsOrder());

        return containsButton(sv, available);
    }

    public static boolean containsButton(MobileDeviceMenuButton sv, MobileDeviceMenuButton[] buttons) {
        for (MobileDeviceMenuButton b : buttons) if (b.equals(sv)) return true;
        return false;
    }

    /**
     * Parse a string into MobileDeviceMenuButtons
     *
     * @param view string to parse
     * @return parsed buttons
     */
    public static MobileDeviceMenuButton[] parseMenuButtons(String view) {
        // A null string means the default order. Names are upper-cased with English rules before
        // lookup, so case does not matter. Unknown or empty names are logged and skipped,
        // duplicates are kept, and the result may be empty.
        if (view == null) view = MobileDeviceMenuButton.Companion.getDefaultOrder();
        if (!view.endsWith(";")) view = view + ";";
        String[] options = view.split(";");
        List<MobileDeviceMenuButton> dashboardIds = new ArrayList<>();
        for (String id : options) {
            try {
                MobileDeviceMenuButton dashboardButtonById = MobileDeviceMenuButton.valueOf(id.toUpperCase(Locale.ENGLISH));
                Objects.toString(dashboardButtonById);
                dashboardButtonById.getStrResId();
                dashboardIds.add(dashboardButtonById);
            } catch (IllegalArgumentException e) {
                Log.i(TAG, "unknown dashboard button " + id);
            }
        }
        return dashboardIds.toArray(new MobileDeviceMenuButton[dashboardIds.size()]);
    }

    /**
     * Get server id from Location header of response headers.
     *
     * @param headers Response headers.
     * @return Object id.
     */
    public static long getIdFromLocationHeader(Headers headers) {
        // The id is the text after the last '/', so "a/b/42" gives 42. A missing header or a
        // non-numeric tail gives -1.
        String locationHeaderValue = headers.get("Location");

        if (locationHeaderValue == null) {
            Log.i(TAG, "cannot find Location in headers");
            return -1;
        }

        try {
            return Long.valueOf(locationHeaderValue.substring(locationHeaderValue.lastIndexOf('/') + 1, locationHeaderValue.length()));
        } catch (NumberFormatException e) {
            Log.e(TAG, "can't parse Location from " + locationHeaderValue + " as number");
        }

        return -1;
    }

    public static String formatDuration(long durationSeconds) {
        // Negative input counts as 0. Examples: 5 gives "05", 125 gives "2:05", 3725 gives "1h:02"
        // with no seconds, 36000 gives "10h+", and 360000 or more gives "99h+".
        durationSeconds = durationSeconds >= 0 ? durationSeconds : 0;

        long seconds = durationSeconds % 60;
        long durationMinutes = durationSeconds / 60;
        long minutes = durationMinutes % 60;
        long hours = durationMinutes / 60;

        StringBuilder sb = new StringBuilder();
        if (hours > 99) {
            sb.append("99h+");
        } else if (hours > 9) {
            sb.append(hours);
            sb.append("h+");
        } else if (hours > 0) {
            sb.append(hours);
            sb.append("h:");
            if (minutes < 10) {
                sb.append("0");
            }
            sb.append(minutes);
        } else {
            if (minutes > 0) {
                sb.append(minutes);
                sb.append(":");
            }
            if (seconds < 10) {
                sb.append("0");
            }
            sb.append(seconds);
        }

        return sb.toString();
    }

    /**
     * Replace default locale by the specified.
     *
     * @param c        Context.
     * @param language Language code of the target locale, as in "en", "cs" etc.
     */
    public static void setLocale(Context c, String language) {
        Resources resources = c.getResources();
        Configuration config = resources.getConfiguration();

        // The language code is lower-cased with English rules. Both the JVM default locale and the
        // resources configuration are switched.
        Locale loc = new Locale(language.toLowerCase(Locale.ENGLISH));
        Locale.setDefault(loc);
        config.locale = loc;

        resources.updateConfiguration(config,
                resources.getDisplayMetrics());
    }
}
