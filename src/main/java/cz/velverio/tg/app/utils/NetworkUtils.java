/*
 * Provides small connectivity helpers: a host parser for URL strings and two checks for a
 * connected network. setNetworkState has an empty body, so it changes nothing.
 */
package cz.velverio.tg.app.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public abstract class NetworkUtils {
    public static void setNetworkState(Context ctx, boolean enabled) {
    }

    /**
     * Parse out hostname / IP address from a URL string
     */
    public static String extractHost(String url) {
        int beg = url.indexOf("//");
        if (beg > 0) {
            url = url.substring(beg + 2); // +2 to remove //
        }
        int dd = url.indexOf(':');
        if (dd > 0) {
            url = url.substring(0, dd); // strip away everything from ':' till the end
        }
        int slash = url.indexOf('/');
        if (slash > 0) {
            url = url.substring(0, slash); // strip away everything from '/' till the end
        }
        return url;
    }

    public static boolean isWifiOrMobileConnected(Context ctx) {
        ConnectivityManager connManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] allNetworkInfo = connManager.getAllNetworkInfo();
        boolean hasWifi = false;
        boolean hasMobile = false;
        // A network counts only if its type name is WIFI or MOBILE (ignoring case) and it is
        // connected. Any other type, a null entry or a null type name is skipped.
        for (NetworkInfo info : allNetworkInfo) {
            String typeName;
            if (info != null) {
                typeName = info.getTypeName();
                if (typeName != null) {
                    if (typeName.equalsIgnoreCase("WIFI")) {
                        if (info.isConnected()) {
                            hasWifi = true;
                        }
                    }
                    if (typeName.equalsIgnoreCase("MOBILE")) {
                        if (info.isConnected()) {
                            hasMobile = true;
                        }
                    }
                }
            }
        }
        return hasWifi || hasMobile;
    }

    @SuppressWarnings("ConstantConditions")
    public static boolean isNetworkConnected(Context context) {
        // A missing service or no active network makes the call chain throw NullPointerException,
        // which the catch turns into false.
        try {
            return ((ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getActiveNetworkInfo()
                    .isConnected();
        } catch (Exception e) {
            return false;
        }
    }
}
