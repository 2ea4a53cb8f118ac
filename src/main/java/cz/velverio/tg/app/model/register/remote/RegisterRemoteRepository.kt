/*
 * Pairs the device with a server in two network steps and yields the credentials to keep. register
 * builds a Retrofit service for the given URL and calls connect with a basic-auth header made from
 * the terminal id and secret. From a successful reply it takes the access token. It then calls
 * initialize with that token and a description of the device, this app, the optional messenger app
 * and the stored push token, and maps the result to PairingCredentials. A failed connect ends the
 * stream with an error, while a failed initialize is only logged, and the work is subscribed on
 * the IO scheduler.
 */
package cz.velverio.tg.app.model.register.remote

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import cz.velverio.tg.app.main.register.RegisterFragment
import cz.velverio.tg.app.repo.mobile.dto.InitializeMobileDeviceDto
import cz.velverio.tg.app.repo.mobile.dto.PushTokenDto
import cz.velverio.tg.app.repo.mobile.remote.RegisterApiService
import cz.velverio.tg.app.repo.unipetrol.UnipetrolManager
import cz.velverio.tg.app.utils.ManualNetworkCredentials
import cz.velverio.tg.app.utils.Persistence
import cz.velverio.tg.app.utils.RetrofitUtils
import cz.velverio.tg.app.utils.Utils
import cz.velverio.tg.common.enums.MobileDeviceAppType
import cz.velverio.tg.common.prefs.PairingCredentials
import cz.velverio.tg.common.prefs.Preferences
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.UUID

class RegisterRemoteRepository(
    private val context: Context,
    private val preferences: Preferences,
    private val persistence: Persistence,
    private val unipetrolManager: UnipetrolManager
) {

    fun register(credentials: Credentials): Observable<PairingCredentials> {
        // The service targets credentials.url, and the other three ManualNetworkCredentials fields
        // are passed as null.
        val service = RetrofitUtils.createNetworkBuilder(
            unipetrolManager,
            ManualNetworkCredentials(credentials.url, null, null, null)
        ).build().create(RegisterApiService::class.java)

        // For terminal id 42 and secret s, the string given to Utils.basicAuthHeader is
        // MobileDevice=42:s.
        val basicAuthHeader = Utils.basicAuthHeader("MobileDevice=${credentials.terminalId}:${credentials.terminalSecret}")
        return service.connect(basicAuthHeader)
            .flatMap<String> { response ->
                if (response.isSuccessful) {
                    Observable.just(response.body()?.accessToken)
                } else {
                    // The error replaces the token, so the following flatMap and the initialize
                    // call never run.
                    Observable.error { Throwable(response.message()) }
                }
            }
            .flatMap { accessToken ->
                val packageInfo: PackageInfo? = try {
                    // Throws when that package is not installed, so both messenger version fields
                    // are then sent as null.
                    context.packageManager.getPackageInfo("app.touchguard.messenger", 0)
                } catch (e: PackageManager.NameNotFoundException) {
                    null
                }

                // A new random UUID is generated on each register call and sent as the first
                // argument.
                service.initialize(
                    UUID.randomUUID().toString(),
                    accessToken,
                    credentials.terminalId,
                    InitializeMobileDeviceDto(
                        imei = credentials.imei,
                        appType = MobileDeviceAppType.TG,
                        appVersion = context.packageManager.getPackageInfo(context.packageName, 0).versionName,
                        rawAppVersion = context.packageManager.getPackageInfo(context.packageName, 0).versionCode,
                        apiVersion = Build.VERSION.SDK_INT,
                        manufacturer = Build.MANUFACTURER,
                        model = Build.MODEL,
                        messengerAppVersion = packageInfo?.versionName,
                        messengerRawAppVersion = packageInfo?.versionCode,
                        pushToken = persistence.pushToken?.let {
                            // The push token type is fixed to FCM, and with no stored token the
                            // pushToken field is null.
                            PushTokenDto(
                                "FCM",
                                it
                            )
                        }
                    )
                ).map { response ->
                    if (!response.isSuccessful) {
                        Log.e(RegisterFragment.logTag, "mobile device update error: ${response.message()}")
                    }
                    // credentials are returned even when the mobile device update fails
                    PairingCredentials(
                        credentials.url,
                        accessToken,
                        credentials.terminalId
                    )
                }
            }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Input to register: the server URL, the terminal id and secret used for basic auth, and an
     * optional IMEI sent in the initialize body.
     */
    data class Credentials(
        val url: String,
        val terminalId: Long,
        val terminalSecret: String,
        val imei: String?
    )
}
