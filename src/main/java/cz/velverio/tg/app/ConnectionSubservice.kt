/*
 * Reacts to every connectivity-change broadcast by turning Wi-Fi or mobile data back on when the
 * matching keep-on preference is set and that link is down. All of the class's work happens inside
 * the subscription built here. The preferences are read again on each event, so a changed setting
 * takes effect at the next broadcast.
 */
package cz.velverio.tg.app

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager

import cz.velverio.tg.app.utils.NetworkUtils
import cz.velverio.tg.common.Subservice
import cz.velverio.tg.common.Utils
import cz.velverio.tg.common.prefs.Preferences

import io.reactivex.disposables.Disposable

class ConnectionSubservice(
    private val preferences: Preferences,
    applicationContext: Context
) : Subservice(TAG, applicationContext) {

    companion object {
        private val TAG = ConnectionSubservice::class.java.name
    }

    override fun createSubscription(): Disposable {
        // Fetched once when the subscription is created and reused for every later event.
        val connectivityManager = applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return Utils.observeIntent(applicationContext, ConnectivityManager.CONNECTIVITY_ACTION)
            .subscribe {
                val activeNetwork = connectivityManager.activeNetworkInfo
                // Keep Wi-Fi turned on while the device is not connected over Wi-Fi.
                if (preferences.isWifiKeepOn) {
                    // A null active network means there is no connection at all, which also counts
                    // as not being on Wi-Fi.
                    if (activeNetwork == null || activeNetwork.type != ConnectivityManager.TYPE_WIFI) {
                        val wifiManager = applicationContext.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                        wifiManager.isWifiEnabled = true
                    }
                }
                // Keep mobile data turned on while it is not connected.
                if (preferences.isApnKeepOn) {
                    if (!NetworkUtils.isNetworkConnected(applicationContext)) {
                        NetworkUtils.setNetworkState(applicationContext, true)
                    }
                }
            }
    }
}
