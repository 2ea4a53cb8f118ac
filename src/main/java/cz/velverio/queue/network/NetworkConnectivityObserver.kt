/*
 * Turns ConnectivityManager network callbacks into a Flow of NetworkStatus values. Collecting the
 * flow registers a callback for internet-capable Wi-Fi or cellular networks. It then emits a
 * status taken from the current active network, so collectors get a value without waiting for a
 * callback. Equal consecutive statuses are dropped, and cancelling collection unregisters the
 * callback.
 */
package cz.velverio.queue.network

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import timber.log.Timber

class NetworkConnectivityObserver(private val connectivityManager: ConnectivityManager) {

    companion object {
        private val LOG_TAG: String = NetworkConnectivityObserver::class.java.simpleName
    }

    fun observeConnectivity(): Flow<NetworkStatus> {
        // Because of the distinctUntilChanged below, onAvailable followed by a validated
        // onCapabilitiesChanged emits AVAILABLE only once.
        return callbackFlow {
            val callback = object: ConnectivityManager.NetworkCallback() {

                override fun onAvailable(network: Network) {
                    super.onAvailable(network)
                    Timber.tag(LOG_TAG).d("onAvailable() network: $network")
                    // trySend is used because callbacks cannot suspend; if the channel is closed
                    // or full, the status is dropped without an error.
                    trySend(NetworkStatus.AVAILABLE)
                }

                override fun onLost(network: Network) {
                    super.onLost(network)
                    Timber.tag(LOG_TAG).d("onLost() network: $network")
                    trySend(NetworkStatus.LOST)
                }

                override fun onCapabilitiesChanged(
                    network: Network,
                    networkCapabilities: NetworkCapabilities
                ) {
                    super.onCapabilitiesChanged(network, networkCapabilities)
                    // Validated internet maps to AVAILABLE, internet without validation to
                    // CAPABILITIES_CHANGED, and anything else to LOST; the initial check below
                    // repeats this mapping.
                    val hasInternet = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    val isValidated = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                    Timber.tag(LOG_TAG).d("onCapabilitiesChanged() network: $network, hasInternet: $hasInternet, isValidated: $isValidated")
                    if (hasInternet && isValidated) {
                        trySend(NetworkStatus.AVAILABLE)
                    } else if (hasInternet) {
                        trySend(NetworkStatus.CAPABILITIES_CHANGED)
                    } else {
                        trySend(NetworkStatus.LOST)
                    }
                }
            }

            // The request needs the internet capability and accepts either Wi-Fi or cellular
            // transport, so networks using only other transports never reach the callback.
            val request = NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .build()

            Timber.tag(LOG_TAG).d("registerNetworkCallback()")
            connectivityManager.registerNetworkCallback(request, callback)

            // This runs after registration, so a change that happens in between still reaches the
            // callback; a null network or null capabilities ends in LOST.
            val network = connectivityManager.activeNetwork
            if (network == null) {
                trySend(NetworkStatus.LOST)
            } else {
                val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
                if (networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
                    && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                ) {
                    trySend(NetworkStatus.AVAILABLE)
                } else if (networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true) {
                    trySend(NetworkStatus.CAPABILITIES_CHANGED)
                } else {
                    trySend(NetworkStatus.LOST)
                }
            }

            // awaitClose keeps the producer open until collection is cancelled, and unregistering
            // here stops the callback from sending into a closed channel.
            awaitClose {
                Timber.tag(LOG_TAG).d("observeConnectivity() awaitClose() unregisterNetworkCallback()")
                connectivityManager.unregisterNetworkCallback(callback)
            }
        }.distinctUntilChanged()
    }

}
