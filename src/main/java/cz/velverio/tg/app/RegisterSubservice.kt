/*
 * Pairs this device with a server. Pairs passed to submitCredentials go through a PublishSubject
 * and are handled one at a time by the subscription built in createSubscription. A pair is dropped
 * if the URL or token is null or the device is already paired. Otherwise the token is split into
 * an id and a password and sent to the register repository on an IO thread. Progress is published
 * through a BehaviorSubject of Status. On success the returned pairing credentials are stored, the
 * theme follows the server URL, and a batch of device status and property updates is enqueued.
 * PublishSubject keeps nothing for late subscribers, so submissions made before createSubscription
 * has subscribed are lost.
 */
package cz.velverio.tg.app

import android.content.Context
import android.media.AudioManager
import android.provider.Settings
import android.util.Log
import android.widget.Toast
import cz.velverio.guard.GuardService
import cz.velverio.tg.app.dto.BatteryStatusDto.Companion.getBatteryWithLegacySwitcheroo
import cz.velverio.tg.app.model.Principal
import cz.velverio.tg.app.model.register.remote.RegisterRemoteRepository
import cz.velverio.tg.app.repo.mobile.dto.MobileDeviceStatusDto
import cz.velverio.tg.app.repo.queue.Enqueuer
import cz.velverio.tg.app.utils.BluetoothUtils
import cz.velverio.tg.app.utils.DeviceAdminUtils
import cz.velverio.tg.app.utils.GpsUtils
import cz.velverio.tg.app.utils.NfcUtils
import cz.velverio.tg.app.utils.Theme
import cz.velverio.tg.app.utils.Utils
import cz.velverio.tg.common.Subservice
import cz.velverio.tg.common.prefs.PairingCredentials
import cz.velverio.tg.common.prefs.Preferences
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

class RegisterSubservice(
        applicationContext: Context,
        private val audioManager: AudioManager,
        private val enqueuer: Enqueuer,
        private val preferences: Preferences,
        private val registerRemoteRepository: RegisterRemoteRepository
) : Subservice(
        TAG,
        applicationContext
) {

    /**
     * Backed by a BehaviorSubject, so each new observer first receives the current status and then
     * later changes.
     */
    fun getStatus(): Observable<Status> = status

    /**
     * Nulls are accepted here and filtered out in createSubscription. A pair is acted on only
     * while the subscription exists.
     */
    fun submitCredentials(urlString: String?, keyString: String?) {
        credentialsSubject.onNext(Pair(urlString, keyString))
    }

    /**
     * Publishes NOT_REGISTERED only. Stored pairing credentials and preferences.isPaired are left
     * untouched.
     */
    fun resetStatus() {
        status.onNext(Status.NOT_REGISTERED)
    }

    /**
     * fromCallable defers parsing until subscription, so an exception from buildCredentials
     * arrives as onError. That error sets NOT_REGISTERED and ends in the toast in
     * createSubscription. REGISTERING is published as soon as the chain is subscribed.
     */
    private fun registerWithServer(serverUrl: String, credentialsString: String): Observable<PairingCredentials> {

        return Observable.fromCallable {
            buildCredentials(credentialsString, serverUrl)
        }.flatMap { credentials ->
            registerRemoteRepository.register(credentials)
        }.subscribeOn(Schedulers.io())
                .doOnSubscribe { status.onNext(Status.REGISTERING) }
                .doOnError { status.onNext(Status.NOT_REGISTERED) }
    }

    private fun buildCredentials(credentialsString: String, serverUrl: String): RegisterRemoteRepository.Credentials {
        // For example, "12@secret" splits into ["12", "secret"], while "12@a@b" gives three parts
        // and is rejected. A password therefore cannot contain "@".
        val credentials = credentialsString.split("@".toRegex()).toTypedArray()
        if (credentials.size != 2) {
            Log.e(tag, "credentials must be id@pass, not $credentialsString")
            // The localized message of this Throwable is what the toast in createSubscription
            // shows to the user.
            throw Throwable(applicationContext.getString(R.string.error_invalid_credentials))
        }
        // A non-numeric id such as "abc@pw" throws NumberFormatException here. It fails the
        // registration the same way a malformed token does.
        val mobileServerId = credentials[0].toLong()
        val password = credentials[1]
        val imei = Utils.getImei(applicationContext)
        return RegisterRemoteRepository.Credentials(serverUrl, mobileServerId, password, imei)
    }

    override fun createSubscription(): Disposable {
        // concatMap waits for each registration to finish before taking the next pair. A second
        // submission made during REGISTERING is therefore checked against isPaired only after the
        // first completes, and is ignored if that one succeeded.
        return credentialsSubject.concatMap { (serverUrl, credentials) ->
            Log.d(tag, "register server $serverUrl")
            if (serverUrl == null) {
                Log.e(tag, "attempt to register without url, ignoring")
                return@concatMap Observable.empty<Unit>()
            }
            if (credentials == null) {
                Log.e(tag, "attempt to register without token, ignoring")
                return@concatMap Observable.empty<Unit>()
            }
            // Re-pairing requires isPaired to become false first; resetStatus alone does not do
            // that.
            if (preferences.isPaired) {
                Log.e(tag, "attempt to register when already registered, ignoring")
                return@concatMap Observable.empty<Unit>()
            }
            return@concatMap registerWithServer(serverUrl, credentials)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map { ret ->
                        setupRegisteredDevice(ret)
                        // REGISTERED is published only after all setup steps return. doOnError
                        // sits upstream of this map, so an exception thrown during setup reaches
                        // only the toast below and leaves the status as it was.
                        status.onNext(Status.REGISTERED)
                    }
                    .onErrorResumeNext(Function<Throwable, ObservableSource<Unit>> { error ->
                        Toast.makeText(
                                applicationContext,
                                error.message,
                                Toast.LENGTH_SHORT
                        ).show()
                        // Swallowing the error keeps the outer concatMap stream alive for later
                        // submissions. An error escaping here would end the subscription.
                        Observable.empty<Unit>()
                    })
        }.subscribe()
    }

    /**
     * Persists the credentials first, then enqueues uploads under a Principal whose last two
     * fields are null. The order is: theme, battery, maximum volumes, enforced-permission flags,
     * prepareRegistration, register-* properties, unknown sources, and finally the unlock key
     * request.
     */
    private fun setupRegisteredDevice(ret: PairingCredentials) {
        Log.d(tag, "accepting $ret")
        Log.d(tag, "serverUrl ${ret.serverUrl}")
        Log.d(tag, "serverId ${ret.mobileServerId}")
        preferences.setPairingCredentials(ret)
        val principal = Principal(
                ret.mobileServerId,
                ret.serverUrl,
                ret.accessToken,
                null,
                null
        )

        updateTheme(ThemeParams.themeForUrl(ret.serverUrl))

        // A battery status is enqueued only when the preferences yield a non-null value; otherwise
        // this upload is skipped.
        preferences.getBatteryWithLegacySwitcheroo(applicationContext)?.let {
            val dto = MobileDeviceStatusDto(battery = it)
            enqueuer.updateMobileDeviceStatus(dto, principal)
        }

        enqueuer.updateMaxVolumes(audioManager, principal)

        // Only enforced flags are sent, always with the value true. Flags that are not enforced
        // produce no upload at all.
        if (preferences.isOverlayPermissionEnforced) enqueuer.updateMobileDeviceProperty("enforce-permission-overlay", true, principal)
        if (preferences.isDndPermissionEnforced) enqueuer.updateMobileDeviceProperty("enforce-permission-dnd", true, principal)
        if (preferences.isWriteSettingsPermissionEnforced) enqueuer.updateMobileDeviceProperty("enforce-permission-write-settings", true, principal)
        if (preferences.isMicrophonePermissionEnforced) enqueuer.updateMobileDeviceProperty("enforce-permission-microphone", true, principal)
        if (preferences.isCameraPermissionEnforced) enqueuer.updateMobileDeviceProperty("enforce-permission-camera", true, principal)
        if (preferences.isStoragePermissionEnforced) enqueuer.updateMobileDeviceProperty("enforce-permission-storage", true, principal)
        if (preferences.isPhonePermissionEnforced) enqueuer.updateMobileDeviceProperty("enforce-permission-phone", true, principal)
        if (preferences.isLocationPermissionEnforced) enqueuer.updateMobileDeviceProperty("enforce-permission-location", true, principal)
        if (preferences.isSmsPermissionEnforced) enqueuer.updateMobileDeviceProperty("enforce-permission-sms", true, principal)

        prepareRegistration(enqueuer, preferences, principal)

        enqueuer.updateMobileDeviceProperty("register-nfc", NfcUtils.isNfcEnabled(applicationContext), principal)
        enqueuer.updateMobileDeviceProperty("register-gps", GpsUtils.isGpsEnabled(applicationContext), principal)
        enqueuer.updateMobileDeviceProperty("register-device-admin", DeviceAdminUtils.isDeviceAdminActive(applicationContext), principal)
        enqueuer.updateMobileDeviceProperty("register-bluetooth", BluetoothUtils.isDiscoverable(), principal)
        enqueuer.updateMobileDeviceProperty("register-guard", GuardService.getTag(applicationContext), principal)

        try {
            // The setting value 1 maps to true and any other value to false. A missing setting
            // throws SettingNotFoundException, which skips only this property and still reaches
            // requestUnlockKey.
            val unknownSources = Settings.Secure.getInt(applicationContext.contentResolver,
                    Settings.Secure.INSTALL_NON_MARKET_APPS) == 1
            enqueuer.updateMobileDeviceProperty("register-unknown-sources", unknownSources, principal)

        } catch (e: Settings.SettingNotFoundException) {
            e.printStackTrace()
        }

        enqueuer.requestUnlockKey(principal)
    }

    /**
     * Emits Unit only when updateTheme actually switches to a different theme.
     */
    val themeChanges: Subject<Unit> = PublishSubject.create<Unit>()
    private fun updateTheme(theme: Theme) {
        // When the theme is unchanged, no components are toggled and nothing is emitted.
        if (preferences.theme != theme) {
            // Component aliases are switched before the new theme is saved and announced.
            applyThemeAliases(theme)
            preferences.theme = theme
            themeChanges.onNext(Unit)
        }
    }

    private fun applyThemeAliases(theme: Theme) {
        Log.d(tag, "applyThemeAliases(theme=$theme)")
        // Enables the activity named in registerActivities for the new theme, then disables the
        // activity of every other entry in that map.
        applicationContext.enableComponent("cz.velverio.tg.app.activity.${ThemeParams.registerActivities[theme]}")
        ThemeParams.registerActivities.filter { it.key != theme }.values.forEach {
            applicationContext.disableComponent("cz.velverio.tg.app.activity.$it")
        }
    }

    /**
     * Starts at NOT_REGISTERED, so observers that subscribe before any submission receive that
     * value.
     */
    private val status = BehaviorSubject.createDefault(Status.NOT_REGISTERED)
    private val credentialsSubject: Subject<Pair<String?, String?>> = PublishSubject.create<Pair<String?, String?>>()

    companion object {

        private val TAG = RegisterSubservice::class.java.name

        enum class Status {
            NOT_REGISTERED, REGISTERING, REGISTERED
        }
    }
}
