/*
 * Stores device, pairing, permission-enforcement and server-pushed feature settings as typed keys
 * in a PreferencesWrapper, and turns changes into RxJava streams. Each setter writes its key.
 * Where a feature is observable, the setter then pushes Unit into a BehaviorSubject, and every
 * observe method maps that bare signal back to a fresh read of the store. So streams report the
 * stored value, never the item that was emitted. applyProperties merges a server PropertiesDto key
 * by key and signals each changed group once, after all writes. flushAndNotifyAll wipes the store,
 * keeps four device values and re-signals the subscribers.
 */
package cz.velverio.tg.common.prefs;

import cz.velverio.tg.common.PreferencesWrapper;
import cz.velverio.tg.common.remote.dto.PropertiesDto;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import kotlin.Unit;

/**
 * Setters are synchronized on this instance, but most plain getters are not. A read can therefore
 * run beside a write and sees whatever the wrapper holds at that moment. applyProperties and
 * flushAndNotifyAll hold the same monitor for their whole pass, so a single setter called from
 * another thread waits until a merge or wipe is finished.
 */
public class Preferences extends AbstractPreferences {
    /**
     * Every subject below carries only Unit and starts with a default item. A BehaviorSubject
     * hands its latest item to each new subscriber at once, so every observe stream emits the
     * current stored value on subscribe, before any setter runs. The Unit itself is never
     * inspected; the map step always re-queries the wrapper.
     */
    private final Subject<Unit> enforcePermissionPhoneSubject = BehaviorSubject.createDefault(Unit.INSTANCE);
    private final Subject<Unit> barcodeScannerFlashSubject = BehaviorSubject.createDefault(Unit.INSTANCE);
    private final Subject<Unit> lastPatrolTagIdSubject = BehaviorSubject.createDefault(Unit.INSTANCE);
    private final Subject<Unit> enforcePermissionMicrophoneSubject = BehaviorSubject.createDefault(Unit.INSTANCE);
    private final Subject<Unit> enforcePermissionBluetoothSubject = BehaviorSubject.createDefault(Unit.INSTANCE);
    private final Subject<Unit> offlinePostponeSubject = BehaviorSubject.createDefault(Unit.INSTANCE);
    private final Subject<Unit> offlineSubject = BehaviorSubject.createDefault(Unit.INSTANCE);
    private final Subject<Unit> enforceScheduleExactAlarmSubject = BehaviorSubject.createDefault(Unit.INSTANCE);
    private final Subject<Unit> blockedSubject = BehaviorSubject.createDefault(Unit.INSTANCE);
    private final Subject<Unit> enforcePermissionDcimCameraDirectorySubject = BehaviorSubject.createDefault(Unit.INSTANCE);
    /**
     * Fired by setMobileDeviceId. It is merged into the lone-worker-allowed,
     * periodic-confirmation-allowed and GPS configuration streams, so a pairing change
     * re-evaluates all three.
     */
    private final Subject<Unit> mobileServerIdSubject = BehaviorSubject.createDefault(Unit.INSTANCE);
    /**
     * Fired by setBatteryValue. It is absent from the flushAndNotifyAll signal list, so after a
     * wipe it fires only when a battery value existed and was restored through setBatteryValue.
     */
    private final Subject<Unit> batteryValueSubject = BehaviorSubject.createDefault(Unit.INSTANCE);
    private final Subject<Unit> patrolInstanceIdSubject = BehaviorSubject.createDefault(Unit.INSTANCE);
    private final Subject<Unit> enforceAccessibilityServicesApiInfoSubject = BehaviorSubject.createDefault(Unit.INSTANCE);
    private final Subject<Unit> enforcePermissionLocationSubject = BehaviorSubject.createDefault(Unit.INSTANCE);
    private final Subject<Unit> textRecognitionFlashSubject = BehaviorSubject.createDefault(Unit.INSTANCE);
    private final Subject<Unit> enforcePermissionWriteSettingsSubject = BehaviorSubject.createDefault(Unit.INSTANCE);
    private final Subject<Unit> webSocketEnabledSubject = BehaviorSubject.createDefault(Unit.INSTANCE);
    private final Subject<Unit> enforcePermissionStorageSubject = BehaviorSubject.createDefault(Unit.INSTANCE);
    private final Subject<Unit> enforcePermissionSmsSubject = BehaviorSubject.createDefault(Unit.INSTANCE);
    private final Subject<Unit> enforcePermissionDndSubject = BehaviorSubject.createDefault(Unit.INSTANCE);
    private final Subject<Unit> attendanceSelectedStateSubject = BehaviorSubject.createDefault(Unit.INSTANCE);
    private final Subject<Unit> enforcePermissionApkSubject = BehaviorSubject.createDefault(Unit.INSTANCE);
    /**
     * Fired by setCharging and merged into both allowed streams. Like the battery subject, it
     * fires during flushAndNotifyAll only when a charging state existed to restore.
     */
    private final Subject<Unit> chargingSubject = BehaviorSubject.createDefault(Unit.INSTANCE);
    private final Subject<Unit> enforcePermissionCameraSubject = BehaviorSubject.createDefault(Unit.INSTANCE);
    private final Subject<Unit> personServerIdSubject = BehaviorSubject.createDefault(Unit.INSTANCE);
    private final Subject<Unit> enforcePermissionOverlaySubject = BehaviorSubject.createDefault(Unit.INSTANCE);
    private final Subject<Unit> idcCardSubject = BehaviorSubject.createDefault(Unit.INSTANCE);
    private final Subject<Unit> fallDetectorSubject = BehaviorSubject.createDefault(Unit.INSTANCE);
    private final Subject<Unit> offlineWarnSubject = BehaviorSubject.createDefault(Unit.INSTANCE);
    private final Subject<Unit> preventSleepingSubject = BehaviorSubject.createDefault(Unit.INSTANCE);
    private final Subject<Unit> idleDetectorSubject = BehaviorSubject.createDefault(Unit.INSTANCE);
    private final Subject<Unit> loneWorkerSubject = BehaviorSubject.createDefault(Unit.INSTANCE);
    private final Subject<Unit> offbodyDetectorSubject = BehaviorSubject.createDefault(Unit.INSTANCE);
    private final Subject<Unit> loneWorkerBatteryOnlySubject = BehaviorSubject.createDefault(Unit.INSTANCE);
    private final Subject<Unit> autoanswerCallDelaySubject = BehaviorSubject.createDefault(Unit.INSTANCE);
    private final Subject<Unit> autoanswerCallSubject = BehaviorSubject.createDefault(Unit.INSTANCE);
    private final Subject<Unit> uiDashboardSubject = BehaviorSubject.createDefault(Unit.INSTANCE);
    /**
     * Inner trigger of observeAliveMessageConfiguration. applyProperties fires it for an interval
     * change and also when the alive flag flips, so toggling alive alone re-emits the alive
     * message configuration.
     */
    private final Subject<Unit> loneWorkerAliveIntervalSubject = BehaviorSubject.createDefault(Unit.INSTANCE);
    private final Subject<Unit> bluetoothPatrolSubject = BehaviorSubject.createDefault(Unit.INSTANCE);
    private final Subject<Unit> throwDetectorSubject = BehaviorSubject.createDefault(Unit.INSTANCE);
    /**
     * applyProperties fires this for angle detector enable, time and max changes. It is the only
     * trigger observeAngleDetectorConfiguration's inner stream listens to.
     */
    private final Subject<Unit> angleDetectorTimeSubject = BehaviorSubject.createDefault(Unit.INSTANCE);
    private final Subject<Unit> offlineWarnIntervalSubject = BehaviorSubject.createDefault(Unit.INSTANCE);
    private final Subject<Unit> phoneContactsSubject = BehaviorSubject.createDefault(Unit.INSTANCE);
    private final Subject<Unit> allowBluetoothPairingSubject = BehaviorSubject.createDefault(Unit.INSTANCE);
    private final Subject<Unit> offlineWarnForcePostponeIntervalSubject = BehaviorSubject.createDefault(Unit.INSTANCE);
    private final Subject<Unit> heartbeatSubject = BehaviorSubject.createDefault(Unit.INSTANCE);
    /**
     * Raised in applyProperties by the inactive-patrol-only restriction, the user-only restriction
     * and the periodicConfirmationCharging string. It is merged into
     * observePeriodicConfirmationAllowed.
     */
    private final Subject<Unit> periodicConfirmationChargingSubject = BehaviorSubject.createDefault(Unit.INSTANCE);
    private final Subject<Unit> gpsSubject = BehaviorSubject.createDefault(Unit.INSTANCE);
    /**
     * Fired for changes to the GPS flag, interval, patrol-only setting and charging interval.
     * observeGpsConfiguration listens to it only while GPS is enabled.
     */
    private final Subject<Unit> gpsStateSubject = BehaviorSubject.createDefault(Unit.INSTANCE);
    private final Subject<Unit> uiGuardSubject = BehaviorSubject.createDefault(Unit.INSTANCE);
    private final Subject<Unit> offlineWarnPostponeIntervalSubject = BehaviorSubject.createDefault(Unit.INSTANCE);
    private final Subject<Unit> angleDetectorSubject = BehaviorSubject.createDefault(Unit.INSTANCE);
    /**
     * Raised by the battery-only, user-only and patrol-only lone worker restrictions. Because
     * observeLoneWorkerAllowed merges it, any of those three changes re-evaluates whether lone
     * worker features may run.
     */
    private final Subject<Unit> loneWorkerPatrolOnlySubject = BehaviorSubject.createDefault(Unit.INSTANCE);
    private final Subject<Unit> loneWorkerPrealarmTimeoutSubject = BehaviorSubject.createDefault(Unit.INSTANCE);
    private final Subject<Unit> loneWorkerAliveSubject = BehaviorSubject.createDefault(Unit.INSTANCE);

    /**
     * Single backing store for every accessor, each keyed by a string literal. Renaming a literal
     * leaves data already stored under the old key unread, and the getter then falls back to its
     * default.
     */
    protected final PreferencesWrapper wrapper;

    /**
     * The subjects are initialised by their field initialisers, so the constructor only keeps the
     * wrapper and reads nothing from it.
     */
    public Preferences(final PreferencesWrapper aWrapper) {
        this.wrapper = aWrapper;
    }

    @Override
    protected final String getUnlockKey() {
        // Read without a fallback, so the caller gets whatever getStringOrNull yields for an
        // absent key. This includes the state after flushAndNotifyAll, which does not keep this
        // key.
        return wrapper.getStringOrNull("serializedUnlockKey");
    }

    @Override
    protected final synchronized void setUnlockKey(final String value) {
        // Written under the same serializedUnlockKey literal that getUnlockKey reads; the two
        // literals must stay identical.
        wrapper.putStringRaw("serializedUnlockKey", value);
    }

    public final boolean isEnforcePermissionLocationBackground() {
        // Defaults to true, like every enforcement key here, so a fresh or wiped store enforces
        // the check until it is explicitly turned off.
        return wrapper.getBoolean("enforcePermissionLocationBackground", true);
    }

    public final synchronized void setEnforcePermissionLocationBackground(final boolean enabled) {
        // Unlike the other enforcement setters, this one signals no subject, so a change here does
        // not reach observeSettingsChanged subscribers.
        wrapper.putBoolean("enforcePermissionLocationBackground", enabled);
    }

    @Override
    public final boolean isLocationPermissionEnforced() {
        // Separate key from the background variant above, and the only one of the two that is part
        // of observeSettingsChanged.
        return wrapper.getBoolean("enforcePermissionLocation", true);
    }

    @Override
    public final synchronized void setLocationPermissionEnforced(final boolean enabled) {
        wrapper.putBoolean("enforcePermissionLocation", enabled);
        // The signal comes after the write because the observeSettingsChanged map re-reads the
        // store. Reversed, subscribers would recompute from the old value. Every signalling setter
        // below keeps the same write-then-signal order.
        enforcePermissionLocationSubject.onNext(Unit.INSTANCE);
    }

    @Override
    public final boolean isPhonePermissionEnforced() {
        return wrapper.getBoolean("enforcePermissionPhone", true);
    }

    @Override
    public final synchronized void setPhonePermissionEnforced(final boolean enabled) {
        wrapper.putBoolean("enforcePermissionPhone", enabled);
        enforcePermissionPhoneSubject.onNext(Unit.INSTANCE);
    }

    @Override
    public final boolean isStoragePermissionEnforced() {
        return wrapper.getBoolean("enforcePermissionStorage", true);
    }

    @Override
    public final synchronized void setStoragePermissionEnforced(final boolean enabled) {
        wrapper.putBoolean("enforcePermissionStorage", enabled);
        enforcePermissionStorageSubject.onNext(Unit.INSTANCE);
    }

    @Override
    public final boolean isMicrophonePermissionEnforced() {
        return wrapper.getBoolean("enforcePermissionMicrophone", true);
    }

    @Override
    public final synchronized void setMicrophonePermissionEnforced(final boolean enabled) {
        wrapper.putBoolean("enforcePermissionMicrophone", enabled);
        enforcePermissionMicrophoneSubject.onNext(Unit.INSTANCE);
    }

    @Override
    public final boolean isApkPermissionEnforced() {
        return wrapper.getBoolean("enforcePermissionApk", true);
    }

    @Override
    public final synchronized void setApkPermissionEnforced(final boolean enabled) {
        wrapper.putBoolean("enforcePermissionApk", enabled);
        enforcePermissionApkSubject.onNext(Unit.INSTANCE);
    }

    @Override
    public final boolean isDndPermissionEnforced() {
        return wrapper.getBoolean("enforcePermissionDnd", true);
    }

    @Override
    public final synchronized void setDndPermissionEnforced(final boolean enabled) {
        wrapper.putBoolean("enforcePermissionDnd", enabled);
        enforcePermissionDndSubject.onNext(Unit.INSTANCE);
    }

    @Override
    public final boolean isSmsPermissionEnforced() {
        return wrapper.getBoolean("enforcePermissionSms", true);
    }

    @Override
    public final synchronized void setSmsPermissionEnforced(final boolean enabled) {
        wrapper.putBoolean("enforcePermissionSms", enabled);
        enforcePermissionSmsSubject.onNext(Unit.INSTANCE);
    }

    @Override
    public final boolean isCameraPermissionEnforced() {
        return wrapper.getBoolean("enforcePermissionCamera", true);
    }

    @Override
    public final synchronized void setCameraPermissionEnforced(final boolean enabled) {
        wrapper.putBoolean("enforcePermissionCamera", enabled);
        enforcePermissionCameraSubject.onNext(Unit.INSTANCE);
    }

    @Override
    public final boolean isOverlayPermissionEnforced() {
        return wrapper.getBoolean("enforcePermissionOverlay", true);
    }

    @Override
    public final synchronized void setOverlayPermissionEnforced(final boolean enabled) {
        wrapper.putBoolean("enforcePermissionOverlay", enabled);
        enforcePermissionOverlaySubject.onNext(Unit.INSTANCE);
    }

    @Override
    public final boolean isWriteSettingsPermissionEnforced() {
        return wrapper.getBoolean("enforcePermissionWriteSettings", true);
    }

    @Override
    public final synchronized void setWriteSettingsPermissionEnforced(final boolean enabled) {
        wrapper.putBoolean("enforcePermissionWriteSettings", enabled);
        enforcePermissionWriteSettingsSubject.onNext(Unit.INSTANCE);
    }

    @Override
    public final boolean isBluetoothPermissionEnforced() {
        return wrapper.getBoolean("enforcePermissionBluetooth", true);
    }

    /**
     * Paired with isBluetoothPermissionEnforced, although it is named after the key rather than
     * the getter. It writes, then signals enforcePermissionBluetoothSubject, which
     * observeSettingsChanged merges.
     */
    public final synchronized void setEnforcePermissionBluetooth(final boolean enabled) {
        wrapper.putBoolean("enforcePermissionBluetooth", enabled);
        enforcePermissionBluetoothSubject.onNext(Unit.INSTANCE);
    }

    @Override
    public final boolean isEnforceAccessibilityServicesApiInfo() {
        return wrapper.getBoolean("enforceAccessibilityServicesApiInfo", true);
    }

    /**
     * This setter and the schedule-exact-alarm and DCIM setters below follow the same
     * write-then-signal pattern. Each subject they fire is one of the fourteen merged by
     * observeSettingsChanged.
     */
    public final synchronized void setEnforceAccessibilityServicesApiInfo(final boolean enabled) {
        wrapper.putBoolean("enforceAccessibilityServicesApiInfo", enabled);
        enforceAccessibilityServicesApiInfoSubject.onNext(Unit.INSTANCE);
    }

    @Override
    public final boolean isEnforceScheduleExactAlarm() {
        return wrapper.getBoolean("enforceScheduleExactAlarm", true);
    }

    public final synchronized void setEnforceScheduleExactAlarm(final boolean enabled) {
        wrapper.putBoolean("enforceScheduleExactAlarm", enabled);
        enforceScheduleExactAlarmSubject.onNext(Unit.INSTANCE);
    }

    @Override
    public final boolean isEnforcePermissionDcimCameraDirectory() {
        return wrapper.getBoolean("enforcePermissionDcimCameraDirectory", true);
    }

    public final synchronized void setEnforcePermissionDcimCameraDirectory(final boolean enabled) {
        wrapper.putBoolean("enforcePermissionDcimCameraDirectory", enabled);
        enforcePermissionDcimCameraDirectorySubject.onNext(Unit.INSTANCE);
    }

    /**
     * Synchronized like the server URL getters, so it cannot interleave with setLocationToken. It
     * reads through getRequiredString with no default, so it only makes sense once a token has
     * been written.
     */
    public final synchronized String getAccessToken() {
        return wrapper.getRequiredString("accessToken");
    }

    /**
     * Set token.
     *
     * @param token to set
     */
    @Override
    protected final synchronized void setLocationToken(final String token) {
        // Writes the accessToken key that getAccessToken reads; the method name and the key
        // differ.
        wrapper.putString("accessToken", token);
    }

    public final synchronized String getServerUrl() {
        // No default is given. setLocationUrl is the only writer of serverUrl in this class, and
        // flushAndNotifyAll removes the key.
        return wrapper.getRequiredString("serverUrl");
    }

    public final synchronized String getServerUrlWebSocket() {
        // Read the same way as getServerUrl. Its only writer here is setWebsocketUrl.
        return wrapper.getRequiredString("serverUrlWebSocket");
    }

    @Override
    protected final synchronized void setLocationUrl(final String url) {
        // Stores under serverUrl, the key getServerUrl reads.
        wrapper.putString("serverUrl", url);
    }

    @Override
    protected final synchronized void setWebsocketUrl(final String url) {
        wrapper.putString("serverUrlWebSocket", url);
    }

    @Override
    public final synchronized void setFcmToken(final String fcmToken) {
        // Stored as pushToken and read by getPushToken. It is one of the four values
        // flushAndNotifyAll carries across a wipe, and restoring it signals nothing.
        wrapper.putString("pushToken", fcmToken);
    }

    public final String getPushToken() {
        return wrapper.getStringOrNull("pushToken");
    }

    @Override
    public final synchronized void setUpdateFilePath(final String filePath) {
        wrapper.putStringRaw("updateDownloadedFile", filePath);
    }

    @Override
    public final synchronized void setUpdateUrl(final String url) {
        wrapper.putStringRaw("updateDownloadUrl", url);
    }

    @Override
    public final synchronized void setMessengerUpdateFilePath(final String filePath) {
        // Raw-written, then read back by getUpdateMessengerDownloadedFile with no default.
        wrapper.putStringRaw("updateMessengerDownloadedFile", filePath);
    }

    public final String getUpdateMessengerDownloadedFile() {
        return wrapper.getStringOrNull("updateMessengerDownloadedFile");
    }

    @Override
    public final synchronized void setMessengerUpdateUrl(final String url) {
        wrapper.putStringRaw("updateMessengerDownloadUrl", url);
    }

    @Override
    public final synchronized void setSaiFilePath(final String filePath) {
        // Raw-written and read back by getSaiDownloadedFile with no default.
        wrapper.putStringRaw("saiDownloadedFile", filePath);
    }

    public final String getSaiDownloadedFile() {
        return wrapper.getStringOrNull("saiDownloadedFile");
    }

    @Override
    public final synchronized void setSaiUrl(final String url) {
        wrapper.putStringRaw("saiDownloadUrl", url);
    }

    @Override
    public final synchronized void setTenantName(final String tenantName) {
        // getTenantName reads this back with getStringOrNull, so an unset tenant comes back
        // without a default string.
        wrapper.putStringRaw("tenantName", tenantName);
    }

    public final String getTenantName() {
        return wrapper.getStringOrNull("tenantName");
    }

    public final synchronized void setMockedImei(final String mockedImei) {
        wrapper.putStringRaw("mockedImei", mockedImei);
    }

    public final String getMockedImei() {
        return wrapper.getStringOrNull("mockedImei");
    }

    @Override
    public final synchronized void setMobileDeviceName(final String mobileDeviceName) {
        wrapper.putStringRaw("mobileDeviceName", mobileDeviceName);
    }

    public final String getMobileDeviceName() {
        return wrapper.getStringOrNull("mobileDeviceName");
    }

    public final synchronized void setTenantServerId(final Long tenantServerId) {
        // Takes a boxed Long so that null can be passed to putLongOrRemove. getTenantServerId
        // reads it back as a nullable Long.
        wrapper.putLongOrRemove("tenantServerId", tenantServerId);
    }

    public final synchronized Long getTenantServerId() {
        return wrapper.getLongOrNull("tenantServerId");
    }

    /**
     * Set the id used in web communication by the mobile device to identify itself.
     *
     * @param mobileDeviceServerId id of the mobileDevice
     */
    @Override
    protected final synchronized void setMobileDeviceId(final long mobileDeviceServerId) {
        // Written with putLong from a primitive, so this path can store an id but cannot clear the
        // key. The signal re-evaluates observeMobileServerId and every stream that merges
        // mobileServerIdSubject.
        wrapper.putLong("mobileServerId", mobileDeviceServerId);
        mobileServerIdSubject.onNext(Unit.INSTANCE);
    }

    @Override
    public final boolean isPaired() {
        // Pairing is judged only by whether the key is present, not by its value. Any stored id,
        // including 0, counts as paired.
        return wrapper.contains("mobileServerId");
    }

    /**
     * @return id of the mobile device used in server communications
     */
    public final synchronized long getMobileServerId() {
        // There is no default, so the value is meaningful only while isPaired is true. The key is
        // absent before setMobileDeviceId runs and after flushAndNotifyAll clears the store.
        return wrapper.getRequiredLong("mobileServerId");
    }

    public final synchronized void setPatrolInstanceId(final Long patrolInstanceId) {
        // Boxed so that null can reach putLongOrRemove. isPatrolRunning reports only key presence,
        // so it follows whatever that call leaves in the store.
        wrapper.putLongOrRemove("patrolInstanceId", patrolInstanceId);
        // Feeds both allowed streams, so starting or ending a patrol re-evaluates lone worker and
        // periodic confirmation gating.
        patrolInstanceIdSubject.onNext(Unit.INSTANCE);
    }

    @Override
    public final boolean isPatrolRunning() {
        // True as soon as any patrol id is stored; the id's value is never checked.
        return wrapper.contains("patrolInstanceId");
    }

    @Override
    public final synchronized void setPersonId(final Long serverId) {
        // Boxed for the same reason as the patrol id. The signal reaches observeHasPersonServerId
        // and both allowed streams.
        wrapper.putLongOrRemove("personServerId", serverId);
        personServerIdSubject.onNext(Unit.INSTANCE);
    }

    @Override
    public final boolean isPersonServerIdSet() {
        // Presence check only; a stored id of any value counts as set.
        return wrapper.contains("personServerId");
    }

    public final synchronized Long getPersonServerId() {
        return wrapper.getLongOrNull("personServerId");
    }

    @Override
    public final synchronized Integer getBatteryValue() {
        // Returns a nullable Integer, which lets flushAndNotifyAll tell a missing battery value
        // from a real one before clearing.
        return wrapper.getIntOrNull("batteryValue");
    }

    @Override
    public final synchronized void setBatteryLastSentValue(final int value) {
        // Stored under batteryLastSentValue, separate from batteryValue, and signals nothing.
        // getBatteryLastSentValue reads it back as a nullable Integer.
        wrapper.putInt("batteryLastSentValue", value);
    }

    @Override
    public final synchronized Integer getMigrationVersion() {
        // Stored as appVersionCode. It is carried across flushAndNotifyAll, so clearing settings
        // does not reset the migration position.
        return wrapper.getIntOrNull("appVersionCode");
    }

    @Override
    public final synchronized void setMigrationVersion(final Integer versionCode) {
        // Takes a boxed Integer so a null version can reach putIntOrRemove.
        wrapper.putIntOrRemove("appVersionCode", versionCode);
    }

    public final String getPhotoResolution() {
        // Defaults to LOW. applyProperties compares the server string against this value, so a
        // server value of LOW on an empty store matches the default and writes nothing.
        return wrapper.getString("photoResolution", "LOW");
    }

    /**
     * Protected. Within this class only applyProperties calls it, and only when the server value
     * differs.
     */
    protected final synchronized void setPhotoResolution(final String resolution) {
        wrapper.putString("photoResolution", resolution);
    }

    @Override
    public final int getStandaloneTaskCount() {
        // Defaults to 0 until setStandaloneTaskCount writes a count.
        return wrapper.getInt("standaloneTaskCount", 0);
    }

    @Override
    public final synchronized void setStandaloneTaskCount(final int count) {
        wrapper.putInt("standaloneTaskCount", count);
    }

    public final long getStandaloneTaskFirstEndReminder() {
        // The default is 1000 * 60 * 60 = 3,600,000, which is one hour in the milliseconds named
        // by the setter's parameter. The final 60L widens the product to long.
        return wrapper.getLong("standaloneTaskFirstEndReminder", 1000 * 60 * 60L);
    }

    public final synchronized void setStandaloneTaskFirstEndReminder(final long delayInMillis) {
        wrapper.putLong("standaloneTaskFirstEndReminder", delayInMillis);
    }

    public final long getStandaloneTaskFinalEndReminder() {
        // The default is 1000 * 60 * 30 = 1,800,000, which is thirty minutes in the same
        // milliseconds.
        return wrapper.getLong("standaloneTaskFinalEndReminder", 1000 * 60 * 30L);
    }

    public final synchronized void setStandaloneTaskFinalEndReminder(final long delayInMillis) {
        wrapper.putLong("standaloneTaskFinalEndReminder", delayInMillis);
    }

    @Override
    protected final synchronized void setDisplayKeepOn(final boolean keepOn) {
        // From here to the attendance settings, each setter except setWebsocketEnabled signals
        // nothing itself. Where a subject is tied to one of these values, as with prevent sleeping
        // or the dashboard button names, applyProperties fires it once after its whole pass.
        wrapper.putBoolean("uiDisplayKeepOn", keepOn);
    }

    @Override
    public final boolean isDisplayKeepOn() {
        return wrapper.getBoolean("uiDisplayKeepOn", false);
    }

    @Override
    protected final synchronized void setRefreshOnDemand(final boolean refreshOnDemand) {
        wrapper.putBoolean("refreshOnDemand", refreshOnDemand);
    }

    @Override
    public final boolean isRefreshOnDemand() {
        return wrapper.getBoolean("refreshOnDemand", false);
    }

    @Override
    protected final synchronized void setRequirePinLogoutEnabled(final boolean value) {
        wrapper.putBoolean("requirePinOnLogout", value);
    }

    @Override
    public final boolean isRequirePinLogoutEnabled() {
        // Defaults to true, unlike the neighbouring UI toggles, so an empty store requires the PIN
        // on logout.
        return wrapper.getBoolean("requirePinOnLogout", true);
    }

    @Override
    protected final synchronized void setButtonDisplayNames(final boolean show) {
        wrapper.putBoolean("uiButtonsDisplayNames", show);
    }

    @Override
    public final boolean isButtonDisplayNames() {
        return wrapper.getBoolean("uiButtonsDisplayNames", false);
    }

    @Override
    protected final synchronized void setApnKeepOn(final boolean on) {
        wrapper.putBoolean("apnKeepOn", on);
    }

    @Override
    public final boolean isApnKeepOn() {
        return wrapper.getBoolean("apnKeepOn", false);
    }

    @Override
    protected final synchronized void setWifiKeepOn(final boolean on) {
        wrapper.putBoolean("wifiKeepOn", on);
    }

    @Override
    public final boolean isWifiKeepOn() {
        return wrapper.getBoolean("wifiKeepOn", false);
    }

    @Override
    protected final synchronized void setBluetoothKeepOn(final boolean on) {
        wrapper.putBoolean("bluetoothKeepOn", on);
    }

    @Override
    public final boolean isBluetoothKeepOn() {
        return wrapper.getBoolean("bluetoothKeepOn", false);
    }

    protected final synchronized void setPeriodicConfirmationInactivePatrolOnly(final boolean inactivePatrolOnly) {
        // Writes periodicConfirmationInactivePatrolOnly, the key isPatrolStopRequired reads.
        // applyProperties compares the server value against that getter and raises the periodic
        // confirmation signal on a change.
        wrapper.putBoolean("periodicConfirmationInactivePatrolOnly", inactivePatrolOnly);
    }

    @Override
    public final boolean isPatrolStopRequired() {
        return wrapper.getBoolean("periodicConfirmationInactivePatrolOnly", false);
    }

    protected final synchronized void setPeriodicConfirmationUserOnly(final boolean userOnly) {
        wrapper.putBoolean("periodicConfirmationUserOnly", userOnly);
    }

    @Override
    public final boolean isRemoteOnly() {
        // Reads periodicConfirmationUserOnly, the key setPeriodicConfirmationUserOnly writes.
        // applyProperties pairs the two for its comparison.
        return wrapper.getBoolean("periodicConfirmationUserOnly", false);
    }

    protected final synchronized void setPreventSleeping(final boolean preventSleeping) {
        // The setter itself does not signal. applyProperties fires preventSleepingSubject after a
        // change, and observePreventSleeping maps that to this getter.
        wrapper.putBoolean("preventSleeping", preventSleeping);
    }

    public final boolean isPreventSleeping() {
        return wrapper.getBoolean("preventSleeping", false);
    }

    @Override
    protected final synchronized void setPhoneCallLongPress(final boolean longPress) {
        wrapper.putBoolean("phoneCallLongPress", longPress);
    }

    @Override
    public final boolean isPhoneCallLongPress() {
        return wrapper.getBoolean("phoneCallLongPress", false);
    }

    @Override
    protected final synchronized void setPhoneCallWhitelist(final boolean phoneCallWhitelist) {
        wrapper.putBoolean("phoneUseWhitelist", phoneCallWhitelist);
    }

    @Override
    public final boolean isPhoneCallWhitelist() {
        return wrapper.getBoolean("phoneUseWhitelist", false);
    }

    @Override
    protected final synchronized void setWebsocketEnabled(final boolean webSocketEnabled) {
        wrapper.putBoolean("webSocketEnabled", webSocketEnabled);
        // Drives observeWebSocketEnabled, which re-reads isWebSocketEnabled after each signal.
        webSocketEnabledSubject.onNext(Unit.INSTANCE);
    }

    public final boolean isWebSocketEnabled() {
        return wrapper.getBoolean("webSocketEnabled", false);
    }

    @Override
    protected final synchronized void setUpgradable(final boolean upgradable) {
        wrapper.putBoolean("upgradable", upgradable);
    }

    @Override
    public final boolean isUpgradable() {
        return wrapper.getBoolean("upgradable", false);
    }

    @Override
    protected final synchronized void setPatrolManualStart(final boolean patrolManualStart) {
        wrapper.putBoolean("patrolManualStart", patrolManualStart);
    }

    @Override
    public final boolean isPatrolManualStart() {
        return wrapper.getBoolean("patrolManualStart", false);
    }

    @Override
    public final boolean isAttendanceTypeless() {
        return wrapper.getBoolean("attendanceTypeless", false);
    }

    @Override
    public final synchronized void setAttendanceTypeless(final boolean value) {
        wrapper.putBoolean("attendanceTypeless", value);
    }

    @Override
    public final int getAttendanceMinGap() {
        // Defaults to 10, in the minutes named by the setter's parameter.
        return wrapper.getInt("attendanceMinimumGap", 10);
    }

    @Override
    public final synchronized void setAttendanceMinGap(final int minutes) {
        wrapper.putInt("attendanceMinimumGap", minutes);
    }

    @Override
    public final int getAttendanceTimeout() {
        // Defaults to 1440 minutes, which is 24 hours (1440 / 60).
        return wrapper.getInt("attendanceMaximumDuration", 1440);
    }

    @Override
    public final synchronized void setAttendanceTimeout(final int minutes) {
        wrapper.putInt("attendanceMaximumDuration", minutes);
    }

    public final synchronized void setTextRecognitionFlash(final boolean flash) {
        // Writes, then signals textRecognitionFlashSubject, which flushAndNotifyAll also fires
        // after a wipe.
        wrapper.putBoolean("textRecognitionFlash", flash);
        textRecognitionFlashSubject.onNext(Unit.INSTANCE);
    }

    public final boolean isTextRecognitionFlash() {
        return wrapper.getBoolean("textRecognitionFlash", false);
    }

    @Override
    protected final synchronized void setGpsPatrolOnly(final boolean gpsPatrolOnly) {
        wrapper.putBoolean("gpsPatrolOnly", gpsPatrolOnly);
    }

    @Override
    public final boolean isGpsPatrolOnly() {
        return wrapper.getBoolean("gpsPatrolOnly", false);
    }

    @Override
    protected final synchronized void setGpsEnabled(final boolean gpsEnabled) {
        // Stored under the short gps key. applyProperties treats a change here as both an enable
        // change and a GPS state change.
        wrapper.putBoolean("gps", gpsEnabled);
    }

    @Override
    public final boolean isGpsEnabled() {
        return wrapper.getBoolean("gps", false);
    }

    @Override
    protected final synchronized void setGpsInterval(final int gpsInterval) {
        wrapper.putInt("gpsInterval", gpsInterval);
    }

    @Override
    public final int getGpsInterval() {
        return wrapper.getInt("gpsInterval", 5);
    }

    @Override
    protected final synchronized void setGpsChargingInterval(final int gpsChargingInterval) {
        wrapper.putInt("gpsChargingInterval", gpsChargingInterval);
    }

    @Override
    public final int getGpsChargingInterval() {
        return wrapper.getInt("gpsChargingInterval", 5);
    }

    protected final synchronized void setPeriodicConfirmationCharging(final String conf) {
        // Stores the periodicConfirmationCharging key, which getGpsMode reads. applyProperties
        // compares the server string against getGpsMode, so both names refer to one stored value.
        wrapper.putString("periodicConfirmationCharging", conf);
    }

    @Override
    public final String getGpsMode() {
        // Defaults to ALWAYS and reads the key written by setPeriodicConfirmationCharging.
        return wrapper.getString("periodicConfirmationCharging", "ALWAYS");
    }

    @Override
    protected final synchronized void setThermoAttachmentEnabled(final boolean value) {
        wrapper.putBoolean("attachmentsThermo", value);
    }

    @Override
    public final boolean isThermoAttachmentEnabled() {
        return wrapper.getBoolean("attachmentsThermo", false);
    }

    @Override
    protected final synchronized void setGuardEnabled(final boolean guardEnabled) {
        // Stored as uiGuard. applyProperties fires uiGuardSubject on a change, and observeUiGuard
        // re-reads this key.
        wrapper.putBoolean("uiGuard", guardEnabled);
    }

    @Override
    public final boolean isGuardEnabled() {
        return wrapper.getBoolean("uiGuard", false);
    }

    public final synchronized void setExplicitVisitsEnabled(final boolean enabled) {
        // The explicit-visit and visit field toggles from here to the weight toggle are public
        // pairs defaulting to false. None of them signals a subject, and applyProperties does not
        // touch them.
        wrapper.putBoolean("explicitVisitsEnabled", enabled);
    }

    public final boolean isExplicitVisitsEnabled() {
        return wrapper.getBoolean("explicitVisitsEnabled", false);
    }

    public final synchronized void setVisitCompanyEnabled(final boolean enabled) {
        wrapper.putBoolean("visitCompanyEnabled", enabled);
    }

    public final boolean isVisitCompanyEnabled() {
        return wrapper.getBoolean("visitCompanyEnabled", false);
    }

    public final synchronized void setVisitIssuingCountryEnabled(final boolean enabled) {
        wrapper.putBoolean("visitIssuingCountryEnabled", enabled);
    }

    public final boolean isVisitIssuingCountryEnabled() {
        return wrapper.getBoolean("visitIssuingCountryEnabled", false);
    }

    public final synchronized void setVisitDocumentTypeEnabled(final boolean enabled) {
        wrapper.putBoolean("visitDocumentTypeEnabled", enabled);
    }

    public final boolean isVisitDocumentTypeEnabled() {
        return wrapper.getBoolean("visitDocumentTypeEnabled", false);
    }

    public final synchronized void setVisitDocumentNumberEnabled(final boolean enabled) {
        wrapper.putBoolean("visitDocumentNumberEnabled", enabled);
    }

    public final boolean isVisitDocumentNumberEnabled() {
        return wrapper.getBoolean("visitDocumentNumberEnabled", false);
    }

    public final synchronized void setVisitNationalityEnabled(final boolean enabled) {
        wrapper.putBoolean("visitNationalityEnabled", enabled);
    }

    public final boolean isVisitNationalityEnabled() {
        return wrapper.getBoolean("visitNationalityEnabled", false);
    }

    public final synchronized void setVisitDateOfBirthEnabled(final boolean enabled) {
        wrapper.putBoolean("visitDateOfBirthEnabled", enabled);
    }

    public final boolean isVisitDateOfBirthEnabled() {
        return wrapper.getBoolean("visitDateOfBirthEnabled", false);
    }

    public final synchronized void setVisitDateOfExpiryEnabled(final boolean enabled) {
        wrapper.putBoolean("visitDateOfExpiryEnabled", enabled);
    }

    public final boolean isVisitDateOfExpiryEnabled() {
        return wrapper.getBoolean("visitDateOfExpiryEnabled", false);
    }

    public final synchronized void setVisitPhoneNumberEnabled(final boolean enabled) {
        wrapper.putBoolean("visitPhoneNumberEnabled", enabled);
    }

    public final boolean isVisitPhoneNumberEnabled() {
        return wrapper.getBoolean("visitPhoneNumberEnabled", false);
    }

    public final synchronized void setVisitLicensePlateEnabled(final boolean enabled) {
        wrapper.putBoolean("visitLicensePlateEnabled", enabled);
    }

    public final boolean isVisitLicensePlateEnabled() {
        return wrapper.getBoolean("visitLicensePlateEnabled", false);
    }

    public final synchronized void setVisitWeightEnabled(final boolean enabled) {
        wrapper.putBoolean("visitWeightEnabled", enabled);
    }

    public final boolean isVisitWeightEnabled() {
        return wrapper.getBoolean("visitWeightEnabled", false);
    }

    @Override
    public final boolean isFallDetectorEnabled() {
        // Read by getFallDetectorConfiguration's callers via fallDetectorSubject, which
        // applyProperties fires when this flag or the bound changes.
        return wrapper.getBoolean("fallDetector", false);
    }

    @Override
    protected final synchronized void setFallDetectorEnabled(final boolean fallDetectorEnabled) {
        wrapper.putBoolean("fallDetector", fallDetectorEnabled);
    }

    @Override
    public final int getFallDetectorBound() {
        // Returns -1 until a bound is written.
        return wrapper.getInt("fallDetectorBound", -1);
    }

    @Override
    protected final synchronized void setFallDetectorBound(final int fallDetectorBound) {
        wrapper.putInt("fallDetectorBound", fallDetectorBound);
    }

    @Override
    public final int getFallDetectorMigrationVersion() {
        // Stored under fallDetectorBoundMigration. applyProperties updates it without raising the
        // fall detector flag, so a change to it alone does not re-emit the fall detector
        // configuration.
        return wrapper.getInt("fallDetectorBoundMigration", 0);
    }

    @Override
    protected final synchronized void setFallDetectorMigrationVersion(final int fallDetectorBound) {
        wrapper.putInt("fallDetectorBoundMigration", fallDetectorBound);
    }

    @Override
    public final boolean isThrowDetectorEnabled() {
        // The throw detector flag, counts and thresholds default to false or 0. applyProperties
        // raises one shared flag for a change to any of them, so observeThrowDetectorConfiguration
        // recomputes them together.
        return wrapper.getBoolean("throwDetector", false);
    }

    @Override
    protected final synchronized void setThrowDetectorEnabled(final boolean throwDetectorEnabled) {
        wrapper.putBoolean("throwDetector", throwDetectorEnabled);
    }

    @Override
    public final int getThrowDetectorCount() {
        return wrapper.getInt("throwDetectorCount", 0);
    }

    @Override
    protected final synchronized void setThrowDetectorCount(final int value) {
        wrapper.putInt("throwDetectorCount", value);
    }

    @Override
    public final int getThrowDetectorCountOver() {
        return wrapper.getInt("throwDetectorCountOver", 0);
    }

    @Override
    protected final synchronized void setThrowDetectorCountOver(final int value) {
        wrapper.putInt("throwDetectorCountOver", value);
    }

    @Override
    public final int getThrowDetectorCountUnder() {
        return wrapper.getInt("throwDetectorCountUnder", 0);
    }

    @Override
    protected final synchronized void setThrowDetectorCountUnder(final int value) {
        wrapper.putInt("throwDetectorCountUnder", value);
    }

    @Override
    public final int getThrowDetectorThresholdHigh() {
        return wrapper.getInt("throwDetectorThresholdHigh", 0);
    }

    @Override
    protected final synchronized void setThrowDetectorThresholdHigh(final int value) {
        wrapper.putInt("throwDetectorThresholdHigh", value);
    }

    @Override
    public final int getThrowDetectorThresholdLow() {
        return wrapper.getInt("throwDetectorThresholdLow", 0);
    }

    @Override
    protected final synchronized void setThrowDetectorThresholdLow(final int value) {
        wrapper.putInt("throwDetectorThresholdLow", value);
    }

    @Override
    public final String getLanguageCode() {
        // Defaults to system when no language has been stored.
        return wrapper.getString("language", "system");
    }

    public final synchronized void setFontScale(final float fontScale) {
        // Float preference that defaults to 1.0f. No subject is tied to it, so consumers see a
        // change only on their next read.
        wrapper.putFloat("fontScale", fontScale);
    }

    public final float getFontScale() {
        return wrapper.getFloat("fontScale", 1.0f);
    }

    @Override
    protected final synchronized void setLanguageCode(final String languageCode) {
        wrapper.putString("language", languageCode);
    }

    public final synchronized void setFormDefinitionsMappings(final String value) {
        // Raw-written under formDefinitionsMappings, the key getFormDefinitions reads.
        wrapper.putStringRaw("formDefinitionsMappings", value);
    }

    @Override
    public final String getFormDefinitions() {
        return wrapper.getStringOrNull("formDefinitionsMappings");
    }

    public final synchronized void setFormRepeatableGroupsLimit(final int value) {
        wrapper.putInt("formRepeatableGroupsLimit", value);
    }

    public final int getFormRepeatableGroupsLimit() {
        // Defaults to 5 repeatable groups.
        return wrapper.getInt("formRepeatableGroupsLimit", 5);
    }

    public final boolean isRweForms() {
        return wrapper.getBoolean("rweForms", false);
    }

    public final synchronized void setRweForms(final boolean rweForms) {
        wrapper.putBoolean("rweForms", rweForms);
    }

    public final synchronized void setLastSuccessfulSyncTimestamp(long lastSuccessfulSyncTimestamp) {
        // Written from a primitive long, so it can only be set. The getter reads it with
        // getLongOrNull, leaving an absent key distinguishable from a recorded timestamp.
        wrapper.putLong("lastSuccessfulSyncTimestamp", lastSuccessfulSyncTimestamp);
    }

    public final synchronized Long getLastSuccessfulSyncTimestamp() {
        return wrapper.getLongOrNull("lastSuccessfulSyncTimestamp");
    }

    public final synchronized void setLastSyncTimestamp(long lastSyncTimestamp) {
        wrapper.putLong("lastSyncTimestamp", lastSyncTimestamp);
    }

    public final synchronized Long getLastSyncTimestamp() {
        return wrapper.getLongOrNull("lastSyncTimestamp");
    }

    public final synchronized void setMaximumPatrolInactivityDuration(int seconds) {
        wrapper.putInt("maximumPatrolInactivityDuration", seconds);
    }

    public final int getMaximumPatrolInactivityDuration() {
        // The default is 60 * 60 * 24 = 86,400, which is one day in the seconds named by the
        // setter's parameter.
        return wrapper.getInt("maximumPatrolInactivityDuration", 60 * 60 * 24);
    }

    public final synchronized void setMaximumVisitDuration(long milliseconds) {
        wrapper.putLong("maximumVisitDuration", milliseconds);
    }

    public final long getMaximumVisitDuration() {
        // The default is 1000 * 60 * 60 * 24L = 86,400,000, one day in milliseconds. 1000 * 60 *
        // 60 is computed as an int, 3,600,000, before the 24L factor widens it, which fits easily.
        return wrapper.getLong("maximumVisitDuration", 1000 * 60 * 60 * 24L);
    }

    public final boolean isVehicles() {
        return wrapper.getBoolean("vehicles", false);
    }

    public final synchronized void setVehicles(final boolean vehicles) {
        wrapper.putBoolean("vehicles", vehicles);
    }

    public final synchronized void setCharging(final boolean chargingValue) {
        // The signal reaches observeCharging and both allowed streams, so plugging in or
        // unplugging re-evaluates lone worker and periodic confirmation gating.
        wrapper.putBoolean("charging", chargingValue);
        chargingSubject.onNext(Unit.INSTANCE);
    }

    public final boolean isCharging() {
        return wrapper.getBoolean("charging", false);
    }

    public final synchronized void setOffline(final boolean offlineValue) {
        // Drives observeOffline.
        wrapper.putBoolean("offline", offlineValue);
        offlineSubject.onNext(Unit.INSTANCE);
    }

    public final boolean isOffline() {
        return wrapper.getBoolean("offline", false);
    }

    public final synchronized void setBlocked(final boolean blocked) {
        // Drives observeBlocked.
        wrapper.putBoolean("blocked", blocked);
        blockedSubject.onNext(Unit.INSTANCE);
    }

    public final boolean isBlocked() {
        return wrapper.getBoolean("blocked", false);
    }

    @Override
    protected final synchronized void setTagCreationBehaviorName(final String behavior) {
        wrapper.putString("tagCreationBehaviorName", behavior);
    }

    @Override
    protected final String getTagCreationBehaviorName() {
        // Defaults to NOTHING; the type below defaults to PATROL_TAG.
        return wrapper.getString("tagCreationBehaviorName", "NOTHING");
    }

    @Override
    protected final synchronized void setTagCreationTypeName(final String type) {
        wrapper.putString("tagCreationTypeName", type);
    }

    @Override
    protected final String getTagCreationTypeName() {
        return wrapper.getString("tagCreationTypeName", "PATROL_TAG");
    }

    @Override
    protected final String getThemeName() {
        return wrapper.getString("themeName", "DEFAULT");
    }

    @Override
    protected final synchronized void setThemeName(final String theme) {
        wrapper.putString("themeName", theme);
    }

    public final synchronized void setIdcCard(final boolean idc) {
        // Drives observeIdcCard.
        wrapper.putBoolean("idcCard", idc);
        idcCardSubject.onNext(Unit.INSTANCE);
    }

    public final boolean isIdcCard() {
        return wrapper.getBoolean("idcCard", false);
    }

    protected final synchronized void setRingSoundVolume(final int value) {
        // Writes ringSoundVolume, which getSoundVolumeLevel reads. That is why applyProperties
        // compares the server ring volume against getSoundVolumeLevel.
        wrapper.putInt("ringSoundVolume", value);
    }

    @Override
    public final int getSoundVolumeLevel() {
        // Reads the ringSoundVolume key and defaults to 100, as do the other three volume keys.
        return wrapper.getInt("ringSoundVolume", 100);
    }

    @Override
    protected final synchronized void setSoundVolume(final int value) {
        wrapper.putInt("soundVolume", value);
    }

    @Override
    public final int getSoundVolume() {
        return wrapper.getInt("soundVolume", 100);
    }

    protected final synchronized void setMaxRingSoundVolume(final int value) {
        wrapper.putInt("maxRingSoundVolume", value);
    }

    public final int getMaxRingSoundVolume() {
        return wrapper.getInt("maxRingSoundVolume", 100);
    }

    protected final synchronized void setMaxSoundVolume(final int value) {
        wrapper.putInt("maxSoundVolume", value);
    }

    public final int getMaxSoundVolume() {
        return wrapper.getInt("maxSoundVolume", 100);
    }

    @Override
    public final boolean isSoundVolumeRemote() {
        // Defaults to true, so an empty store treats volume as controlled remotely.
        return wrapper.getBoolean("soundVolumeRemote", true);
    }

    @Override
    protected final synchronized void setSoundVolumeRemote(final boolean remote) {
        wrapper.putBoolean("soundVolumeRemote", remote);
    }

    public final int getAttendanceSelectedState() {
        // Returns -1 until a state is written. observeAttendanceSelectedState emits that value on
        // subscribe when the store is empty.
        return wrapper.getInt("attendanceSelectedState", -1);
    }

    public final synchronized void setAttendanceSelectedState(final int value) {
        wrapper.putInt("attendanceSelectedState", value);
        attendanceSelectedStateSubject.onNext(Unit.INSTANCE);
    }

    @Override
    public final synchronized void setLastPatrolTagId(final Long tagId) {
        // A null id goes to putLongOrRemove. observeLastPatrolTagId turns an absent id into 0 for
        // its subscribers.
        wrapper.putLongOrRemove("lastPatrolTagId", tagId);
        lastPatrolTagIdSubject.onNext(Unit.INSTANCE);
    }

    public final synchronized Long getLastPatrolTagId() {
        return wrapper.getLongOrNull("lastPatrolTagId");
    }

    public final boolean isOffbodyDetector() {
        return wrapper.getBoolean("offbodyDetector", false);
    }

    protected final synchronized void setOffbodyDetector(final boolean isOffbody) {
        // The setter does not signal. applyProperties fires offbodyDetectorSubject after a server
        // change.
        wrapper.putBoolean("offbodyDetector", isOffbody);
    }

    public final synchronized void setBatteryValue(final int value) {
        // Writes the live battery level and signals batteryValueSubject. flushAndNotifyAll calls
        // this to restore a level that existed before the wipe.
        wrapper.putInt("batteryValue", value);
        batteryValueSubject.onNext(Unit.INSTANCE);
    }

    public final synchronized Integer getBatteryLastSentValue() {
        return wrapper.getIntOrNull("batteryLastSentValue");
    }

    @Override
    public final synchronized Boolean getChargingState() {
        // Reads the same charging key as isCharging, but through getBooleanOrNull, so a
        // never-written state stays distinct from false. flushAndNotifyAll relies on that to
        // restore only a state that existed.
        return wrapper.getBooleanOrNull("charging");
    }

    public final synchronized Integer getDebugFakeLogoutResponseCode() {
        return wrapper.getIntOrNull("debugFakeLogoutResponseCode");
    }

    public final synchronized void setBarcodeScannerFlash(final boolean value) {
        // Writes, then signals observeBarcodeScannerFlash subscribers.
        wrapper.putBoolean("barcodeScannerFlash", value);
        barcodeScannerFlashSubject.onNext(Unit.INSTANCE);
    }

    public final boolean isBarcodeScannerFlash() {
        return wrapper.getBoolean("barcodeScannerFlash", false);
    }

    public final boolean isAutoanswerCall() {
        return wrapper.getBoolean("autoanswerCall", false);
    }

    protected final synchronized void setAutoanswerCall(final boolean autoanswerCall) {
        wrapper.putBoolean("autoanswerCall", autoanswerCall);
    }

    public final String getAutoanswerCallContacts() {
        // Defaults to an empty string. applyProperties compares the server string with equals, so
        // any textual difference, even in ordering, counts as a change.
        return wrapper.getString("autoanswerCallContacts", "");
    }

    protected final synchronized void setAutoanswerCallContacts(final String contacts) {
        wrapper.putString("autoanswerCallContacts", contacts);
    }

    public final int getAutoanswerCallDelay() {
        // Defaults to 0. A server change raises autoanswerCallDelaySubject.
        return wrapper.getInt("autoanswerCallDelay", 0);
    }

    protected final synchronized void setAutoanswerCallDelay(final int time) {
        wrapper.putInt("autoanswerCallDelay", time);
    }

    @Override
    public final boolean isBluetoothPatrol() {
        return wrapper.getBoolean("bluetoothPatrol", false);
    }

    @Override
    protected final synchronized void setBluetoothPatrol(final boolean bluetoothPatrol) {
        wrapper.putBoolean("bluetoothPatrol", bluetoothPatrol);
    }

    public final boolean isAllowBluetoothPairing() {
        return wrapper.getBoolean("allowBluetoothPairing", false);
    }

    protected final synchronized void setAllowBluetoothPairing(final boolean allowBluetoothPairing) {
        wrapper.putBoolean("allowBluetoothPairing", allowBluetoothPairing);
    }

    public final long getOfflinePostpone() {
        // Defaults to 0L. setOfflinePostpone signals observeOfflinePostpone.
        return wrapper.getLong("offlinePostpone", 0L);
    }

    public final synchronized void setOfflinePostpone(final long postpone) {
        wrapper.putLong("offlinePostpone", postpone);
        offlinePostponeSubject.onNext(Unit.INSTANCE);
    }

    @Override
    public final boolean isLoneWorkerEnabled() {
        // Toggled by the server through applyProperties, which then fires loneWorkerSubject, the
        // inner trigger of observeLoneWorkerButtonConfiguration.
        return wrapper.getBoolean("loneWorker", false);
    }

    @Override
    protected final synchronized void setLoneWorkerEnabled(final boolean enabled) {
        wrapper.putBoolean("loneWorker", enabled);
    }

    @Override
    public final boolean isLoneWorkerAlive() {
        return wrapper.getBoolean("loneWorkerAlive", false);
    }

    @Override
    protected final synchronized void setLoneWorkerAlive(final boolean enabled) {
        wrapper.putBoolean("loneWorkerAlive", enabled);
    }

    @Override
    public final int getLoneWorkerAliveInterval() {
        // Returns -1 until an interval is written.
        return wrapper.getInt("loneWorkerAliveInterval", -1);
    }

    @Override
    protected final synchronized void setLoneWorkerAliveInterval(final int interval) {
        wrapper.putInt("loneWorkerAliveInterval", interval);
    }

    public final boolean isLoneWorkerActionCall() {
        return wrapper.getBoolean("loneWorkerActionCall", false);
    }

    @Override
    protected final synchronized void setLoneWorkerActionCall(final boolean actionCall) {
        wrapper.putBoolean("loneWorkerActionCall", actionCall);
    }

    public final boolean isLoneWorkerActionSms() {
        return wrapper.getBoolean("loneWorkerActionSms", false);
    }

    @Override
    protected final synchronized void setLoneWorkerActionSms(final boolean actionSms) {
        wrapper.putBoolean("loneWorkerActionSms", actionSms);
    }

    public final String getLoneWorkerSmsContacts() {
        return wrapper.getString("loneWorkerSmsContacts", "");
    }

    @Override
    protected final synchronized void setLoneWorkerContactsSms(final String contacts) {
        wrapper.putString("loneWorkerSmsContacts", contacts);
    }

    public final boolean isLoneWorkerActionAlarm() {
        // Defaults to true, while the call and SMS actions default to false, so an empty store
        // raises an alarm only.
        return wrapper.getBoolean("loneWorkerActionAlarm", true);
    }

    @Override
    protected final synchronized void setLoneWorkerActionAlarm(final boolean actionAlarm) {
        wrapper.putBoolean("loneWorkerActionAlarm", actionAlarm);
    }

    public final int getHeartbeatInterval() {
        // Defaults to 0. The minimum and maximum below default to 40 and 150; applyProperties
        // signals all four values through one heartbeat subject.
        return wrapper.getInt("heartbeatInterval", 0);
    }

    protected final synchronized void setHeartbeatInterval(final int interval) {
        wrapper.putInt("heartbeatInterval", interval);
    }

    public final int getHeartbeatMinimum() {
        return wrapper.getInt("heartbeatMinimum", 40);
    }

    public final int getHeartbeatMaximum() {
        return wrapper.getInt("heartbeatMaximum", 150);
    }

    protected final synchronized void setHeartbeatMinimum(final int value) {
        wrapper.putInt("heartbeatMinimum", value);
    }

    protected final synchronized void setHeartbeatMaximum(final int value) {
        wrapper.putInt("heartbeatMaximum", value);
    }

    public final boolean isHeartbeat() {
        return wrapper.getBoolean("heartbeat", false);
    }

    protected final synchronized void setHeartbeat(final boolean enabled) {
        wrapper.putBoolean("heartbeat", enabled);
    }

    @Override
    public final boolean isHwAlarmButton() {
        return wrapper.getBoolean("hwAlarmButton", false);
    }

    @Override
    protected final synchronized void setHwAlarmButton(final boolean enabled) {
        wrapper.putBoolean("hwAlarmButton", enabled);
    }

    @Override
    public final boolean isIdleDetectorEnabled() {
        return wrapper.getBoolean("idleDetector", false);
    }

    @Override
    protected final synchronized void setIdleDetectorEnabled(final boolean enabled) {
        wrapper.putBoolean("idleDetector", enabled);
    }

    @Override
    public final int getIdleDetectorInterval() {
        // Returns -1 until an interval is written. applyProperties folds it into the idle detector
        // signal.
        return wrapper.getInt("idleDetectorInterval", -1);
    }

    @Override
    protected final synchronized void setIdleDetectorInterval(final int interval) {
        wrapper.putInt("idleDetectorInterval", interval);
    }

    @Override
    public final boolean isLoneWorkerOnlyBattery() {
        return wrapper.getBoolean("loneWorkerBatteryOnly", false);
    }

    @Override
    protected final synchronized void setLoneWorkerOnlyBattery(final boolean batteryOnly) {
        wrapper.putBoolean("loneWorkerBatteryOnly", batteryOnly);
    }

    @Override
    public final int getAccelWarnInterval() {
        // Reads loneWorkerPrealarmTimeout. applyProperties compares the server prealarm timeout
        // against this getter and writes through setAccelWarnInterval.
        return wrapper.getInt("loneWorkerPrealarmTimeout", 0);
    }

    @Override
    protected final synchronized void setAccelWarnInterval(final int timeout) {
        wrapper.putInt("loneWorkerPrealarmTimeout", timeout);
    }

    @Override
    public final int getLoneWorkerIntervalWarn() {
        // Returns -1 until a warning interval is written. A server change to it raises no signal.
        return wrapper.getInt("loneWorkerIntervalWarn", -1);
    }

    @Override
    protected final synchronized void setLoneWorkerIntervalWarn(final int intervalWarn) {
        wrapper.putInt("loneWorkerIntervalWarn", intervalWarn);
    }

    @Override
    public final int getLoneWorkerContactsCallCount() {
        // Stored as loneWorkerCallCount and defaults to 0.
        return wrapper.getInt("loneWorkerCallCount", 0);
    }

    @Override
    protected final synchronized void setLoneWorkerContactsCallCount(final int callCount) {
        wrapper.putInt("loneWorkerCallCount", callCount);
    }

    public final String getLoneWorkerCallContacts() {
        return wrapper.getString("loneWorkerCallContacts", "");
    }

    @Override
    protected final synchronized void setLoneWorkerContactsCall(final String callContacts) {
        wrapper.putString("loneWorkerCallContacts", callContacts);
    }

    @Override
    public final int getLoneWorkerInterval() {
        // Returns -1 until written. A server change raises loneWorkerChanged, which re-emits the
        // lone worker button configuration.
        return wrapper.getInt("loneWorkerInterval", -1);
    }

    @Override
    protected final synchronized void setLoneWorkerInterval(final int interval) {
        wrapper.putInt("loneWorkerInterval", interval);
    }

    @Override
    public final boolean isLoneWorkerOnlyPatrol() {
        return wrapper.getBoolean("loneWorkerPatrolOnly", false);
    }

    @Override
    protected final synchronized void setLoneWorkerOnlyPatrol(final boolean patrolOnly) {
        wrapper.putBoolean("loneWorkerPatrolOnly", patrolOnly);
    }

    @Override
    public final boolean isLoneWorkerOnlyUser() {
        // Defaults to true, unlike the battery-only and patrol-only restrictions, which default to
        // false.
        return wrapper.getBoolean("loneWorkerUserOnly", true);
    }

    @Override
    protected final synchronized void setLoneWorkerOnlyUser(final boolean userOnly) {
        wrapper.putBoolean("loneWorkerUserOnly", userOnly);
    }

    public final boolean isOfflineWarn() {
        return wrapper.getBoolean("offlineWarn", false);
    }

    protected final synchronized void setOfflineWarn(final boolean offlineWarn) {
        wrapper.putBoolean("offlineWarn", offlineWarn);
    }

    public final long getOfflineWarnInterval() {
        // Defaults to 1200. The postpone intervals below default to 3600 and 1200, and each has
        // its own subject in applyProperties.
        return wrapper.getLong("offlineWarnInterval", 1200L);
    }

    protected final synchronized void setOfflineWarnInterval(final long interval) {
        wrapper.putLong("offlineWarnInterval", interval);
    }

    public final long getOfflineWarnForcePostponeInterval() {
        return wrapper.getLong("offlineWarnForcePostponeInterval", 3600L);
    }

    protected final synchronized void setOfflineWarnForcePostponeInterval(final long interval) {
        wrapper.putLong("offlineWarnForcePostponeInterval", interval);
    }

    public final long getOfflineWarnPostponeInterval() {
        return wrapper.getLong("offlineWarnPostponeInterval", 1200L);
    }

    protected final synchronized void setOfflineWarnPostponeInterval(final long interval) {
        wrapper.putLong("offlineWarnPostponeInterval", interval);
    }

    public final long getKpiEndReminder() {
        return wrapper.getLong("kpiEndReminder", 1209600000000L);
    }

    public final synchronized void setKpiEndReminder(final long reminder) {
        wrapper.putLong("kpiEndReminder", reminder);
    }

    @Override
    public final int getAngleDetectorMax() {
        // Defaults to 60; the detector time below defaults to 40. Both feed
        // angleDetectorTimeSubject.
        return wrapper.getInt("angleDetectorMax", 60);
    }

    @Override
    protected final synchronized void setAngleDetectorMax(final int value) {
        wrapper.putInt("angleDetectorMax", value);
    }

    @Override
    public final int getAngleDetectorTime() {
        return wrapper.getInt("angleDetectorTime", 40);
    }

    @Override
    protected final synchronized void setAngleDetectorTime(final int value) {
        wrapper.putInt("angleDetectorTime", value);
    }

    @Override
    public final boolean isAngleDetectorEnabled() {
        return wrapper.getBoolean("angleDetector", false);
    }

    @Override
    protected final synchronized void setAngleDetectorEnabled(final boolean angleDetector) {
        wrapper.putBoolean("angleDetector", angleDetector);
    }

    public final boolean isSilentAlarm() {
        // Set only through applyProperties within this class, and no subject is tied to it.
        return wrapper.getBoolean("silentAlarm", false);
    }

    protected final synchronized void setSilentAlarm(final boolean silent) {
        wrapper.putBoolean("silentAlarm", silent);
    }

    @Override
    protected final synchronized void setPhoneContacts(final String contacts) {
        wrapper.putString("phoneContacts", contacts);
    }

    @Override
    public final String getPhoneContacts() {
        // Defaults to an empty string. A server change fires phoneContactsSubject, which
        // observePhoneContacts maps back to this getter.
        return wrapper.getString("phoneContacts", "");
    }

    @Override
    public final String getButtonsOrder() {
        // The default is a semicolon-separated list of six button ids. applyProperties compares
        // the server string as a whole, so a reordered list counts as a change and raises the
        // dashboard signal.
        return wrapper.getString("uiButtonsOrder", "phone;alarm;attendance;patrol;attachments;logout");
    }

    @Override
    protected final synchronized void setButtonsOrder(final String buttonsOrder) {
        wrapper.putString("uiButtonsOrder", buttonsOrder);
    }

    @Override
    public final boolean isCapabilityAssets() {
        // Stored as assetManagement and defaults to false.
        return wrapper.getBoolean("assetManagement", false);
    }

    @Override
    public final synchronized void setCapabilityAssets(boolean capabilityAssets) {
        wrapper.putBoolean("assetManagement", capabilityAssets);
    }

    @Override
    public final String getLongListText() {
        // Reads the visit entry form-definition id string. The alternate pair below reads the
        // visit return string. Both are raw-written and have no default.
        return wrapper.getStringOrNull("visitEntryFormDefinitionServerIdsString");
    }

    @Override
    public final synchronized void setLongListText(String value) {
        wrapper.putStringRaw("visitEntryFormDefinitionServerIdsString", value);
    }

    @Override
    public final synchronized void setAlternateLongListText(String value) {
        wrapper.putStringRaw("visitReturnFormDefinitionServerIdsString", value);
    }

    @Override
    public final String getAlternateLongListText() {
        return wrapper.getStringOrNull("visitReturnFormDefinitionServerIdsString");
    }

    @Override
    public final synchronized void setQueueCount(int value) {
        wrapper.putInt("uploadQueueCount", value);
    }

    @Override
    public final int getQueueCount() {
        // Stored as uploadQueueCount and defaults to 0.
        return wrapper.getInt("uploadQueueCount", 0);
    }

    /**
     * Emits whether the lone worker related features may run, re-evaluated whenever pairing, charging,
     * patrol, person or lone worker restriction settings change.
     */
    protected final Flowable observeLoneWorkerAllowed() {
        // All five sources are BehaviorSubjects, so subscribing yields five immediate items that
        // all map to the same result. The consumers in this class add distinctUntilChanged to
        // collapse them. LATEST keeps only the newest pending item for a slow consumer, which is
        // enough because each item is recomputed from the store.
        return Observable.mergeArray(mobileServerIdSubject, chargingSubject, patrolInstanceIdSubject, personServerIdSubject,
                        loneWorkerPatrolOnlySubject)
                .toFlowable(BackpressureStrategy.LATEST).map(unit -> isLoneWorkerAllowed());
    }

    /**
     * Emits whether periodic confirmation may run, re-evaluated whenever pairing, charging,
     * patrol, person or periodic confirmation settings change.
     */
    protected final Flowable observePeriodicConfirmationAllowed() {
        // Same shape as the lone worker stream, but merges periodicConfirmationChargingSubject
        // instead of the patrol-only subject and maps through shouldTrackGps.
        return Observable.mergeArray(mobileServerIdSubject, chargingSubject, patrolInstanceIdSubject, personServerIdSubject,
                        periodicConfirmationChargingSubject)
                .toFlowable(BackpressureStrategy.LATEST).map(unit -> shouldTrackGps());
    }

    public final Flowable observeSettingsChanged() {
        // Merges the fourteen enforcement subjects without distinctUntilChanged, so a new
        // subscriber receives fourteen equal values at once. Every later enforcement setter call
        // emits again, even when the result is unchanged.
        return Observable.mergeArray(enforcePermissionPhoneSubject,
                enforcePermissionStorageSubject, enforcePermissionSmsSubject,
                enforcePermissionDndSubject, enforcePermissionApkSubject,
                enforcePermissionMicrophoneSubject, enforcePermissionCameraSubject,
                enforcePermissionBluetoothSubject, enforcePermissionOverlaySubject,
                enforceScheduleExactAlarmSubject, enforcePermissionDcimCameraDirectorySubject,
                enforceAccessibilityServicesApiInfoSubject, enforcePermissionLocationSubject,
                enforcePermissionWriteSettingsSubject)
                .toFlowable(BackpressureStrategy.LATEST)
                .map(unit -> hasAnyEnforcedPermission());
    }

    public final Flowable<Boolean> observeWebSocketEnabled() {
        // Typed as Boolean, unlike most observe methods here. It emits the stored flag on
        // subscribe and after each setWebsocketEnabled.
        return webSocketEnabledSubject.toFlowable(BackpressureStrategy.LATEST).map(unit -> isWebSocketEnabled());
    }

    public final Flowable observeAttendanceSelectedState() {
        // Emits -1 on subscribe while no state is stored, then the stored state after each
        // setAttendanceSelectedState.
        return attendanceSelectedStateSubject.toFlowable(BackpressureStrategy.LATEST)
                .map(unit -> getAttendanceSelectedState());
    }

    /**
     * Each section runs only when the DTO carries that property, and writes only when the server
     * value differs from what the getter returns now, defaults included. For example, a
     * heartbeatMinimum of 40 on an empty store matches the default and writes nothing. Writes
     * raise local flags. Subjects fire only at the end, once per group, so observers never see a
     * half-applied update.
     */
    public final synchronized void applyProperties(PropertiesDto propertiesDto) {
        // One flag per notification group. Several properties can share a flag, and one property
        // can raise more than one flag.
        boolean loneWorkerChanged = false;
        boolean heartBeatChanged = false;
        boolean loneWorkerPatrolOnlyChanged = false;
        boolean loneWorkerAliveIntervalChanged = false;
        boolean loneWorkerAliveChanged = false;
        boolean loneWorkerPrealarmTimeoutChanged = false;
        boolean periodicConfirmationChargingChanged = false;
        boolean uiGuardChanged = false;
        boolean uiDashboardChanged = false;
        boolean offlineWarnIntervalChanged = false;
        boolean offlineWarnForcePostponeIntervalChanged = false;
        boolean offlineWarnChanged = false;
        boolean angleDetectorChanged = false;
        boolean angleDetectorTimeChanged = false;
        boolean bluetoothPatrolChanged = false;
        boolean fallDetectorChanged = false;
        boolean throwDetectorChanged = false;
        boolean offbodyDetectorChanged = false;
        boolean preventSleepingChanged = false;
        boolean idleDetectorChanged = false;
        boolean allowBluetoothPairingChanged = false;
        boolean gpsChanged = false;
        boolean gpsModeChanged = false;
        boolean loneWorkerOnlyBatteryChanged = false;
        boolean phoneContactsChanged = false;
        boolean offlineWarnPostponeIntervalChanged = false;
        boolean autoanswerCallChanged = false;
        boolean autoanswerCallDelayChanged = false;
        // Both periodic confirmation restrictions and the charging mode raise the same flag, which
        // feeds observePeriodicConfirmationAllowed.
        if (propertiesDto.getPeriodicConfirmationInactivePatrolOnly() != null) {
            boolean serverValue = propertiesDto.getPeriodicConfirmationInactivePatrolOnly().getValue();
            if (isPatrolStopRequired() != serverValue) {
                setPeriodicConfirmationInactivePatrolOnly(serverValue);
                periodicConfirmationChargingChanged = true;
            }
        }
        // Photo resolution, manual patrol start and the upgradable flag below are stored on change
        // but raise no flag.
        if (propertiesDto.getPhotoResolution() != null) {
            String serverValue = propertiesDto.getPhotoResolution().getValue();
            if (!getPhotoResolution().equals(serverValue)) {
                setPhotoResolution(serverValue);
            }
        }
        if (propertiesDto.getPeriodicConfirmationUserOnly() != null) {
            boolean serverValue = propertiesDto.getPeriodicConfirmationUserOnly().getValue();
            if (isRemoteOnly() != serverValue) {
                setPeriodicConfirmationUserOnly(serverValue);
                periodicConfirmationChargingChanged = true;
            }
        }
        if (propertiesDto.getPatrolManualStart() != null) {
            boolean serverValue = propertiesDto.getPatrolManualStart().getValue();
            if (isPatrolManualStart() != serverValue) {
                setPatrolManualStart(serverValue);
            }
        }
        if (propertiesDto.getUpgradable() != null) {
            boolean serverValue = propertiesDto.getUpgradable().getValue();
            if (isUpgradable() != serverValue) {
                setUpgradable(serverValue);
            }
        }
        // Both the lone worker flag and loneWorkerInterval raise loneWorkerChanged, the inner
        // trigger of observeLoneWorkerButtonConfiguration.
        if (propertiesDto.getLoneWorker() != null) {
            boolean serverValue = propertiesDto.getLoneWorker().getValue();
            if (isLoneWorkerEnabled() != serverValue) {
                setLoneWorkerEnabled(serverValue);
                loneWorkerChanged = true;
            }
        }
        // The heartbeat flag, interval, minimum and maximum collapse into one flag. Even if all
        // four change, heartbeatSubject fires once.
        if (propertiesDto.getHeartbeat() != null) {
            boolean serverValue = propertiesDto.getHeartbeat().getValue();
            if (isHeartbeat() != serverValue) {
                setHeartbeat(serverValue);
                heartBeatChanged = true;
            }
        }
        if (propertiesDto.getHeartbeatInterval() != null) {
            int serverValue = propertiesDto.getHeartbeatInterval().getValue();
            if (getHeartbeatInterval() != serverValue) {
                setHeartbeatInterval(serverValue);
                heartBeatChanged = true;
            }
        }
        if (propertiesDto.getHeartbeatMinimum() != null) {
            int serverValue = propertiesDto.getHeartbeatMinimum().getValue();
            if (getHeartbeatMinimum() != serverValue) {
                setHeartbeatMinimum(serverValue);
                heartBeatChanged = true;
            }
        }
        if (propertiesDto.getHeartbeatMaximum() != null) {
            int serverValue = propertiesDto.getHeartbeatMaximum().getValue();
            if (getHeartbeatMaximum() != serverValue) {
                setHeartbeatMaximum(serverValue);
                heartBeatChanged = true;
            }
        }
        if (propertiesDto.getHwAlarmButton() != null) {
            boolean serverValue = propertiesDto.getHwAlarmButton().getValue();
            if (isHwAlarmButton() != serverValue) {
                setHwAlarmButton(serverValue);
            }
        }
        //  phone
        if (propertiesDto.getAutoanswerCall() != null) {
            // The auto-answer flag and delay each have their own subject. A change in the contacts
            // string is stored without a signal.
            boolean serverValue = propertiesDto.getAutoanswerCall().getValue();
            if (isAutoanswerCall() != serverValue) {
                setAutoanswerCall(serverValue);
                autoanswerCallChanged = true;
            }
        }
        if (propertiesDto.getAutoanswerCallContacts() != null) {
            String serverValue = propertiesDto.getAutoanswerCallContacts().getValue();
            if (!getAutoanswerCallContacts().equals(serverValue)) {
                setAutoanswerCallContacts(serverValue);
            }
        }
        if (propertiesDto.getAutoanswerCallDelay() != null) {
            int serverValue = propertiesDto.getAutoanswerCallDelay().getValue();
            if (getAutoanswerCallDelay() != serverValue) {
                setAutoanswerCallDelay(serverValue);
                autoanswerCallDelayChanged = true;
            }
        }
        //  offline warn
        if (propertiesDto.getOfflineWarn() != null) {
            // Each offline warning property has its own flag and subject, so an interval change
            // does not re-signal the enable flag's observers.
            boolean serverValue = propertiesDto.getOfflineWarn().getValue();
            if (isOfflineWarn() != serverValue) {
                setOfflineWarn(serverValue);
                offlineWarnChanged = true;
            }
        }
        if (propertiesDto.getOfflineWarnPostponeInterval() != null) {
            long serverValue = propertiesDto.getOfflineWarnPostponeInterval().getValue();
            if (getOfflineWarnPostponeInterval() != serverValue) {
                setOfflineWarnPostponeInterval(serverValue);
                offlineWarnPostponeIntervalChanged = true;
            }
        }
        if (propertiesDto.getOfflineWarnForcePostponeInterval() != null) {
            long serverValue = propertiesDto.getOfflineWarnForcePostponeInterval().getValue();
            if (getOfflineWarnForcePostponeInterval() != serverValue) {
                setOfflineWarnForcePostponeInterval(serverValue);
                offlineWarnForcePostponeIntervalChanged = true;
            }
        }
        if (propertiesDto.getOfflineWarnInterval() != null) {
            long serverValue = propertiesDto.getOfflineWarnInterval().getValue();
            if (getOfflineWarnInterval() != serverValue) {
                setOfflineWarnInterval(serverValue);
                offlineWarnIntervalChanged = true;
            }
        }
        // Toggling the detector also raises angleDetectorTimeChanged, because
        // observeAngleDetectorConfiguration listens only to angleDetectorTimeSubject. Without it,
        // a change to the flag alone would not re-emit the angle configuration.
        if (propertiesDto.getAngleDetector() != null) {
            boolean serverValue = propertiesDto.getAngleDetector().getValue();
            if (isAngleDetectorEnabled() != serverValue) {
                setAngleDetectorEnabled(serverValue);
                angleDetectorChanged = true;
                angleDetectorTimeChanged = true;
            }
        }
        if (propertiesDto.getAngleDetectorTime() != null) {
            int serverValue = propertiesDto.getAngleDetectorTime().getValue();
            if (getAngleDetectorTime() != serverValue) {
                setAngleDetectorTime(serverValue);
                angleDetectorTimeChanged = true;
            }
        }
        // The maximum angle also routes through the time flag, for the same single-trigger reason.
        if (propertiesDto.getAngleDetectorMax() != null) {
            int serverValue = propertiesDto.getAngleDetectorMax().getValue();
            if (getAngleDetectorMax() != serverValue) {
                setAngleDetectorMax(serverValue);
                angleDetectorTimeChanged = true;
            }
        }
        if (propertiesDto.getFallDetector() != null) {
            boolean serverValue = propertiesDto.getFallDetector().getValue();
            if (isFallDetectorEnabled() != serverValue) {
                setFallDetectorEnabled(serverValue);
                fallDetectorChanged = true;
            }
        }
        // The bound shares the fall detector flag, so observeFallDetectorConfiguration recomputes
        // after either changes.
        if (propertiesDto.getFallDetectorBound() != null) {
            int serverValue = propertiesDto.getFallDetectorBound().getValue();
            if (getFallDetectorBound() != serverValue) {
                setFallDetectorBound(serverValue);
                fallDetectorChanged = true;
            }
        }
        // The migration version is stored but raises no flag.
        if (propertiesDto.getFallDetectorBoundMigration() != null) {
            int serverValue = propertiesDto.getFallDetectorBoundMigration().getValue();
            if (getFallDetectorMigrationVersion() != serverValue) {
                setFallDetectorMigrationVersion(serverValue);
            }
        }
        if (propertiesDto.getOffbodyDetector() != null) {
            boolean serverValue = propertiesDto.getOffbodyDetector().getValue();
            if (isOffbodyDetector() != serverValue) {
                setOffbodyDetector(serverValue);
                offbodyDetectorChanged = true;
            }
        }
        if (propertiesDto.getPreventSleeping() != null) {
            boolean serverValue = propertiesDto.getPreventSleeping().getValue();
            if (isPreventSleeping() != serverValue) {
                setPreventSleeping(serverValue);
                preventSleepingChanged = true;
            }
        }
        if (propertiesDto.getIdleDetector() != null) {
            boolean serverValue = propertiesDto.getIdleDetector().getValue();
            if (isIdleDetectorEnabled() != serverValue) {
                setIdleDetectorEnabled(serverValue);
                idleDetectorChanged = true;
            }
        }
        // The idle interval shares the idle detector flag with the enable toggle.
        if (propertiesDto.getIdleDetectorInterval() != null) {
            int serverValue = propertiesDto.getIdleDetectorInterval().getValue();
            if (getIdleDetectorInterval() != serverValue) {
                setIdleDetectorInterval(serverValue);
                idleDetectorChanged = true;
            }
        }
        // The Bluetooth, Wi-Fi and APN keep-on toggles are stored without any flag.
        if (propertiesDto.getBluetoothKeepOn() != null) {
            boolean serverValue = propertiesDto.getBluetoothKeepOn().getValue();
            if (isBluetoothKeepOn() != serverValue) {
                setBluetoothKeepOn(serverValue);
            }
        }
        if (propertiesDto.getWifiKeepOn() != null) {
            boolean serverValue = propertiesDto.getWifiKeepOn().getValue();
            if (isWifiKeepOn() != serverValue) {
                setWifiKeepOn(serverValue);
            }
        }
        if (propertiesDto.getApnKeepOn() != null) {
            boolean serverValue = propertiesDto.getApnKeepOn().getValue();
            if (isApnKeepOn() != serverValue) {
                setApnKeepOn(serverValue);
            }
        }
        // Allow-pairing and Bluetooth patrol each raise their own flag. Only the latter has an
        // observe method here, observeBluetoothPatrolEnabled.
        if (propertiesDto.getAllowBluetoothPairing() != null) {
            boolean serverValue = propertiesDto.getAllowBluetoothPairing().getValue();
            if (isAllowBluetoothPairing() != serverValue) {
                setAllowBluetoothPairing(serverValue);
                allowBluetoothPairingChanged = true;
            }
        }
        if (propertiesDto.getBluetoothPatrol() != null) {
            boolean serverValue = propertiesDto.getBluetoothPatrol().getValue();
            if (isBluetoothPatrol() != serverValue) {
                setBluetoothPatrol(serverValue);
                bluetoothPatrolChanged = true;
            }
        }
        if (propertiesDto.getThrowDetector() != null) {
            boolean serverValue = propertiesDto.getThrowDetector().getValue();
            if (isThrowDetectorEnabled() != serverValue) {
                setThrowDetectorEnabled(serverValue);
                throwDetectorChanged = true;
            }
        }
        if (propertiesDto.getThrowDetectorCount() != null) {
            int serverValue = propertiesDto.getThrowDetectorCount().getValue();
            if (getThrowDetectorCount() != serverValue) {
                setThrowDetectorCount(serverValue);
                throwDetectorChanged = true;
            }
        }
        if (propertiesDto.getThrowDetectorCountOver() != null) {
            int serverValue = propertiesDto.getThrowDetectorCountOver().getValue();
            if (getThrowDetectorCountOver() != serverValue) {
                setThrowDetectorCountOver(serverValue);
                throwDetectorChanged = true;
            }
        }
        if (propertiesDto.getThrowDetectorCountUnder() != null) {
            int serverValue = propertiesDto.getThrowDetectorCountUnder().getValue();
            if (getThrowDetectorCountUnder() != serverValue) {
                setThrowDetectorCountUnder(serverValue);
                throwDetectorChanged = true;
            }
        }
        if (propertiesDto.getThrowDetectorThresholdHigh() != null) {
            int serverValue = propertiesDto.getThrowDetectorThresholdHigh().getValue();
            if (getThrowDetectorThresholdHigh() != serverValue) {
                setThrowDetectorThresholdHigh(serverValue);
                throwDetectorChanged = true;
            }
        }
        if (propertiesDto.getThrowDetectorThresholdLow() != null) {
            int serverValue = propertiesDto.getThrowDetectorThresholdLow().getValue();
            if (getThrowDetectorThresholdLow() != serverValue) {
                setThrowDetectorThresholdLow(serverValue);
                throwDetectorChanged = true;
            }
        }
        // Refresh-on-demand and PIN-on-logout are stored without signals.
        if (propertiesDto.getRefreshOnDemand() != null) {
            boolean serverValue = propertiesDto.getRefreshOnDemand().getValue();
            if (isRefreshOnDemand() != serverValue) {
                setRefreshOnDemand(serverValue);
            }
        }
        if (propertiesDto.getRequirePinOnLogout() != null) {
            boolean serverValue = propertiesDto.getRequirePinOnLogout().getValue();
            if (isRequirePinLogoutEnabled() != serverValue) {
                setRequirePinLogoutEnabled(serverValue);
            }
        }
        // If the DTO wraps a null string, equals returns false and the null is passed to
        // setPhoneContacts. The same holds for every string comparison in this method.
        if (propertiesDto.getPhoneContacts() != null) {
            String serverValue = propertiesDto.getPhoneContacts().getValue();
            if (!getPhoneContacts().equals(serverValue)) {
                setPhoneContacts(serverValue);
                phoneContactsChanged = true;
            }
        }
        if (propertiesDto.getPhoneCallLongPress() != null) {
            boolean serverValue = propertiesDto.getPhoneCallLongPress().getValue();
            if (isPhoneCallLongPress() != serverValue) {
                setPhoneCallLongPress(serverValue);
            }
        }
        if (propertiesDto.getPhoneUseWhitelist() != null) {
            boolean serverValue = propertiesDto.getPhoneUseWhitelist().getValue();
            if (isPhoneCallWhitelist() != serverValue) {
                setPhoneCallWhitelist(serverValue);
            }
        }
        // Battery-only raises its own flag and the patrol-only flag. The patrol-only subject is
        // the one observeLoneWorkerAllowed merges, so each of the three lone worker restrictions
        // re-evaluates gating.
        if (propertiesDto.getLoneWorkerBatteryOnly() != null) {
            boolean serverValue = propertiesDto.getLoneWorkerBatteryOnly().getValue();
            if (isLoneWorkerOnlyBattery() != serverValue) {
                setLoneWorkerOnlyBattery(serverValue);
                loneWorkerOnlyBatteryChanged = true;
                loneWorkerPatrolOnlyChanged = true;
            }
        }
        if (propertiesDto.getLoneWorkerUserOnly() != null) {
            boolean serverValue = propertiesDto.getLoneWorkerUserOnly().getValue();
            if (isLoneWorkerOnlyUser() != serverValue) {
                setLoneWorkerOnlyUser(serverValue);
                loneWorkerPatrolOnlyChanged = true;
            }
        }
        if (propertiesDto.getLoneWorkerPatrolOnly() != null) {
            boolean serverValue = propertiesDto.getLoneWorkerPatrolOnly().getValue();
            if (isLoneWorkerOnlyPatrol() != serverValue) {
                setLoneWorkerOnlyPatrol(serverValue);
                loneWorkerPatrolOnlyChanged = true;
            }
        }
        // Compared through getAccelWarnInterval, which reads the loneWorkerPrealarmTimeout key
        // this section targets.
        if (propertiesDto.getLoneWorkerPrealarmTimeout() != null) {
            int serverValue = propertiesDto.getLoneWorkerPrealarmTimeout().getValue();
            if (getAccelWarnInterval() != serverValue) {
                setAccelWarnInterval(serverValue);
                loneWorkerPrealarmTimeoutChanged = true;
            }
        }
        if (propertiesDto.getLoneWorkerInterval() != null) {
            int serverValue = propertiesDto.getLoneWorkerInterval().getValue();
            if (getLoneWorkerInterval() != serverValue) {
                setLoneWorkerInterval(serverValue);
                loneWorkerChanged = true;
            }
        }
        // The warning interval is stored without a flag.
        if (propertiesDto.getLoneWorkerIntervalWarn() != null) {
            int serverValue = propertiesDto.getLoneWorkerIntervalWarn().getValue();
            if (getLoneWorkerIntervalWarn() != serverValue) {
                setLoneWorkerIntervalWarn(serverValue);
            }
        }
        // Flipping alive raises both its own flag and the interval flag, so observeLoneWorkerAlive
        // and observeAliveMessageConfiguration both re-emit.
        if (propertiesDto.getLoneWorkerAlive() != null) {
            boolean serverValue = propertiesDto.getLoneWorkerAlive().getValue();
            if (isLoneWorkerAlive() != serverValue) {
                setLoneWorkerAlive(serverValue);
                loneWorkerAliveIntervalChanged = true;
                loneWorkerAliveChanged = true;
            }
        }
        if (propertiesDto.getLoneWorkerAliveInterval() != null) {
            int serverValue = propertiesDto.getLoneWorkerAliveInterval().getValue();
            if (getLoneWorkerAliveInterval() != serverValue) {
                setLoneWorkerAliveInterval(serverValue);
                loneWorkerAliveIntervalChanged = true;
            }
        }
        // The call, SMS and alarm actions, their contacts and the call count are stored without
        // any signal. Consumers see them only on their next read.
        if (propertiesDto.getLoneWorkerActionCall() != null) {
            boolean serverValue = propertiesDto.getLoneWorkerActionCall().getValue();
            if (isLoneWorkerActionCall() != serverValue) {
                setLoneWorkerActionCall(serverValue);
            }
        }
        if (propertiesDto.getLoneWorkerCallContacts() != null) {
            String serverValue = propertiesDto.getLoneWorkerCallContacts().getValue();
            if (!getLoneWorkerCallContacts().equals(serverValue)) {
                setLoneWorkerContactsCall(serverValue);
            }
        }
        if (propertiesDto.getLoneWorkerCallCount() != null) {
            int serverValue = propertiesDto.getLoneWorkerCallCount().getValue();
            if (getLoneWorkerContactsCallCount() != serverValue) {
                setLoneWorkerContactsCallCount(serverValue);
            }
        }
        if (propertiesDto.getLoneWorkerActionSms() != null) {
            boolean serverValue = propertiesDto.getLoneWorkerActionSms().getValue();
            if (isLoneWorkerActionSms() != serverValue) {
                setLoneWorkerActionSms(serverValue);
            }
        }
        if (propertiesDto.getLoneWorkerSmsContacts() != null) {
            String serverValue = propertiesDto.getLoneWorkerSmsContacts().getValue();
            if (!getLoneWorkerSmsContacts().equals(serverValue)) {
                setLoneWorkerContactsSms(serverValue);
            }
        }
        if (propertiesDto.getLoneWorkerActionAlarm() != null) {
            boolean serverValue = propertiesDto.getLoneWorkerActionAlarm().getValue();
            if (isLoneWorkerActionAlarm() != serverValue) {
                setLoneWorkerActionAlarm(serverValue);
            }
        }
        // Silent alarm and all sound volume settings are stored without flags.
        if (propertiesDto.getSilentAlarm() != null) {
            boolean serverValue = propertiesDto.getSilentAlarm().getValue();
            if (isSilentAlarm() != serverValue) {
                setSilentAlarm(serverValue);
            }
        }
        if (propertiesDto.getSoundVolumeRemote() != null) {
            boolean serverValue = propertiesDto.getSoundVolumeRemote().getValue();
            if (isSoundVolumeRemote() != serverValue) {
                setSoundVolumeRemote(serverValue);
            }
        }
        if (propertiesDto.getMaxSoundVolume() != null) {
            int serverValue = propertiesDto.getMaxSoundVolume().getValue();
            if (getMaxSoundVolume() != serverValue) {
                setMaxSoundVolume(serverValue);
            }
        }
        if (propertiesDto.getSoundVolume() != null) {
            int serverValue = propertiesDto.getSoundVolume().getValue();
            if (getSoundVolume() != serverValue) {
                setSoundVolume(serverValue);
            }
        }
        if (propertiesDto.getMaxRingSoundVolume() != null) {
            int serverValue = propertiesDto.getMaxRingSoundVolume().getValue();
            if (getMaxRingSoundVolume() != serverValue) {
                setMaxRingSoundVolume(serverValue);
            }
        }
        // The ring volume is compared through getSoundVolumeLevel, which reads ringSoundVolume.
        if (propertiesDto.getRingSoundVolume() != null) {
            int serverValue = propertiesDto.getRingSoundVolume().getValue();
            if (getSoundVolumeLevel() != serverValue) {
                setRingSoundVolume(serverValue);
            }
        }
        // The GPS flag raises both flags. gpsSubject drives the outer switch of
        // observeGpsConfiguration, and gpsStateSubject drives its inner stream. Interval,
        // patrol-only and charging interval changes raise only the inner one.
        if (propertiesDto.getGps() != null) {
            boolean serverValue = propertiesDto.getGps().getValue();
            if (isGpsEnabled() != serverValue) {
                setGpsEnabled(serverValue);
                gpsChanged = true;
                gpsModeChanged = true;
            }
        }
        if (propertiesDto.getGpsInterval() != null) {
            int serverValue = propertiesDto.getGpsInterval().getValue();
            if (getGpsInterval() != serverValue) {
                setGpsInterval(serverValue);
                gpsModeChanged = true;
            }
        }
        if (propertiesDto.getGpsPatrolOnly() != null) {
            boolean serverValue = propertiesDto.getGpsPatrolOnly().getValue();
            if (isGpsPatrolOnly() != serverValue) {
                setGpsPatrolOnly(serverValue);
                gpsModeChanged = true;
            }
        }
        if (propertiesDto.getGpsChargingInterval() != null) {
            int serverValue = propertiesDto.getGpsChargingInterval().getValue();
            if (getGpsChargingInterval() != serverValue) {
                setGpsChargingInterval(serverValue);
                gpsModeChanged = true;
            }
        }
        // Compared through getGpsMode, which reads this same periodicConfirmationCharging key.
        if (propertiesDto.getPeriodicConfirmationCharging() != null) {
            String serverValue = propertiesDto.getPeriodicConfirmationCharging().getValue();
            if (!getGpsMode().equals(serverValue)) {
                setPeriodicConfirmationCharging(serverValue);
                periodicConfirmationChargingChanged = true;
            }
        }
        // The thermo attachment toggle and display keep-on below are stored without a flag.
        if (propertiesDto.getAttachmentsThermo() != null) {
            boolean serverValue = propertiesDto.getAttachmentsThermo().getValue();
            if (isThermoAttachmentEnabled() != serverValue) {
                setThermoAttachmentEnabled(serverValue);
            }
        }
        if (propertiesDto.getUiGuard() != null) {
            boolean serverValue = propertiesDto.getUiGuard().getValue();
            if (isGuardEnabled() != serverValue) {
                setGuardEnabled(serverValue);
                uiGuardChanged = true;
            }
        }
        if (propertiesDto.getUiDisplayKeepOn() != null) {
            boolean serverValue = propertiesDto.getUiDisplayKeepOn().getValue();
            if (isDisplayKeepOn() != serverValue) {
                setDisplayKeepOn(serverValue);
            }
        }
        // Button names and button order share the dashboard flag, so
        // observeUiDashboardConfiguration recomputes once even when both change.
        if (propertiesDto.getUiButtonsDisplayNames() != null) {
            boolean serverValue = propertiesDto.getUiButtonsDisplayNames().getValue();
            if (isButtonDisplayNames() != serverValue) {
                setButtonDisplayNames(serverValue);
                uiDashboardChanged = true;
            }
        }
        if (propertiesDto.getUiButtonsOrder() != null) {
            String serverValue = propertiesDto.getUiButtonsOrder().getValue();
            if (!getButtonsOrder().equals(serverValue)) {
                setButtonsOrder(serverValue);
                uiDashboardChanged = true;
            }
        }

        // All writes are done by now, so every subscriber that re-reads the store sees the full
        // update. Subjects deliver on the calling thread while the monitor is held. A subscriber
        // calling another synchronized setter here re-enters, and other threads wait until the
        // last signal.
        if (fallDetectorChanged)
            fallDetectorSubject.onNext(Unit.INSTANCE);
        if (offlineWarnChanged)
            offlineWarnSubject.onNext(Unit.INSTANCE);
        if (preventSleepingChanged)
            preventSleepingSubject.onNext(Unit.INSTANCE);
        if (idleDetectorChanged)
            idleDetectorSubject.onNext(Unit.INSTANCE);
        if (loneWorkerChanged)
            loneWorkerSubject.onNext(Unit.INSTANCE);
        if (offbodyDetectorChanged)
            offbodyDetectorSubject.onNext(Unit.INSTANCE);
        if (loneWorkerOnlyBatteryChanged)
            loneWorkerBatteryOnlySubject.onNext(Unit.INSTANCE);
        if (autoanswerCallDelayChanged)
            autoanswerCallDelaySubject.onNext(Unit.INSTANCE);
        if (autoanswerCallChanged)
            autoanswerCallSubject.onNext(Unit.INSTANCE);
        if (uiDashboardChanged)
            uiDashboardSubject.onNext(Unit.INSTANCE);
        if (loneWorkerAliveIntervalChanged)
            loneWorkerAliveIntervalSubject.onNext(Unit.INSTANCE);
        if (bluetoothPatrolChanged)
            bluetoothPatrolSubject.onNext(Unit.INSTANCE);
        if (throwDetectorChanged)
            throwDetectorSubject.onNext(Unit.INSTANCE);
        if (angleDetectorTimeChanged)
            angleDetectorTimeSubject.onNext(Unit.INSTANCE);
        if (offlineWarnIntervalChanged)
            offlineWarnIntervalSubject.onNext(Unit.INSTANCE);
        if (phoneContactsChanged)
            phoneContactsSubject.onNext(Unit.INSTANCE);
        if (allowBluetoothPairingChanged)
            allowBluetoothPairingSubject.onNext(Unit.INSTANCE);
        if (offlineWarnForcePostponeIntervalChanged)
            offlineWarnForcePostponeIntervalSubject.onNext(Unit.INSTANCE);
        if (heartBeatChanged)
            heartbeatSubject.onNext(Unit.INSTANCE);
        if (periodicConfirmationChargingChanged)
            periodicConfirmationChargingSubject.onNext(Unit.INSTANCE);
        if (gpsChanged)
            gpsSubject.onNext(Unit.INSTANCE);
        if (gpsModeChanged)
            gpsStateSubject.onNext(Unit.INSTANCE);
        if (uiGuardChanged)
            uiGuardSubject.onNext(Unit.INSTANCE);
        if (offlineWarnPostponeIntervalChanged)
            offlineWarnPostponeIntervalSubject.onNext(Unit.INSTANCE);
        if (angleDetectorChanged)
            angleDetectorSubject.onNext(Unit.INSTANCE);
        if (loneWorkerPatrolOnlyChanged)
            loneWorkerPatrolOnlySubject.onNext(Unit.INSTANCE);
        if (loneWorkerPrealarmTimeoutChanged)
            loneWorkerPrealarmTimeoutSubject.onNext(Unit.INSTANCE);
        if (loneWorkerAliveChanged)
            loneWorkerAliveSubject.onNext(Unit.INSTANCE);
    }

    public final Flowable observeLoneWorkerAlive() {
        // Emits the stored alive flag on subscribe, then after each alive change applied by
        // applyProperties.
        return loneWorkerAliveSubject.toFlowable(BackpressureStrategy.LATEST)
                .map(unit -> isLoneWorkerAlive());
    }

    public final Flowable<UiDashboardConfiguration> observeUiDashboardConfiguration() {
        // Recomputes getUiDashboardConfiguration after a change to the button names or order.
        return uiDashboardSubject.toFlowable(BackpressureStrategy.LATEST).map(unit -> getUiDashboardConfiguration());
    }

    public final Flowable<SwitchableConfiguration<AliveMessageSubserviceConfiguration>> observeAliveMessageConfiguration() {
        // distinctUntilChanged drops the repeated booleans the merged BehaviorSubjects produce, so
        // switchMap resubscribes only when the allowed state really flips. switchMap disposes the
        // previous inner stream, so a change to disabled cuts off the configuration updates.
        return observeLoneWorkerAllowed().distinctUntilChanged()
                .switchMap(new Function<Boolean, Flowable<SwitchableConfiguration<AliveMessageSubserviceConfiguration>>>() {
                    @Override
                    public Flowable apply(Boolean enabled) {
                        if (enabled) {
                            // A fresh subscription to the BehaviorSubject emits at once, so
                            // turning lone worker on immediately delivers the current alive
                            // message configuration without waiting for applyProperties.
                            return loneWorkerAliveIntervalSubject.toFlowable(BackpressureStrategy.LATEST)
                                    .map(unit -> getAliveMessageConfiguration());
                        }
                        // When disabled, it emits a single SwitchableConfiguration with false and
                        // no payload, and that inner stream completes. switchMap keeps the outer
                        // stream open for the next flip.
                        return Flowable.just(new SwitchableConfiguration<>(false, null));
                    }
                });
    }

    public final Flowable<SwitchableConfiguration<AngleDetectorConfiguration>> observeAngleDetectorConfiguration() {
        // Gated the same way as the alive message stream, with angleDetectorTimeSubject as the
        // inner trigger. applyProperties fires that subject for the enable flag, the time and the
        // maximum.
        return observeLoneWorkerAllowed()
                .distinctUntilChanged()
                .switchMap(new Function<Boolean, Flowable<SwitchableConfiguration<AngleDetectorConfiguration>>>() {
                    @Override
                    public Flowable apply(Boolean enabled) {
                        if (enabled) {
                            return angleDetectorTimeSubject.toFlowable(BackpressureStrategy.LATEST)
                                    .map(unit -> getAngleDetectorConfiguration());
                        }
                        return Flowable.just(new SwitchableConfiguration<>(false, null));
                    }
                });
    }

    public final Flowable<SwitchableConfiguration<FallDetectorConfiguration>> observeFallDetectorConfiguration() {
        // Same gating. The inner trigger fires for the fall detector flag and bound, not for the
        // migration version.
        return observeLoneWorkerAllowed().distinctUntilChanged()
                .switchMap(new Function<Boolean, Flowable<SwitchableConfiguration<FallDetectorConfiguration>>>() {
                    @Override
                    public Flowable apply(Boolean enabled) {
                        if (enabled) {
                            return fallDetectorSubject.toFlowable(BackpressureStrategy.LATEST)
                                    .map(unit -> getFallDetectorConfiguration());
                        }
                        return Flowable.just(new SwitchableConfiguration<>(false, null));
                    }
                });
    }

    public final Flowable<SwitchableConfiguration<IdleDetectorConfiguration>> observeIdleDetectorConfiguration() {
        // Same gating, re-emitting after an idle detector toggle or interval change.
        return observeLoneWorkerAllowed().distinctUntilChanged()
                .switchMap(new Function<Boolean, Flowable<SwitchableConfiguration<IdleDetectorConfiguration>>>() {
                    @Override
                    public Flowable apply(Boolean enabled) {
                        if (enabled) {
                            return idleDetectorSubject.toFlowable(BackpressureStrategy.LATEST)
                                    .map(unit -> getIdleDetectorConfiguration());
                        }
                        return Flowable.just(new SwitchableConfiguration<>(false, null));
                    }
                });
    }

    public final Flowable<SwitchableConfiguration<ThrowDetectorConfiguration>> observeThrowDetectorConfiguration() {
        // Same gating, re-emitting after any throw detector flag, count or threshold change.
        return observeLoneWorkerAllowed().distinctUntilChanged()
                .switchMap(new Function<Boolean, Flowable<SwitchableConfiguration<ThrowDetectorConfiguration>>>() {
                    @Override
                    public Flowable apply(Boolean enabled) {
                        if (enabled) {
                            return throwDetectorSubject.toFlowable(BackpressureStrategy.LATEST)
                                    .map(unit -> getThrowDetectorConfiguration());
                        }
                        return Flowable.just(new SwitchableConfiguration<>(false, null));
                    }
                });
    }

    public final Flowable<SwitchableConfiguration<LoneworkerButtonSubserviceConfiguration>> observeLoneWorkerButtonConfiguration() {
        // Unlike the detector streams, this one is gated by observePeriodicConfirmationAllowed.
        // Its inner trigger is loneWorkerSubject, fired when lone worker is toggled or its
        // interval changes.
        return observePeriodicConfirmationAllowed().distinctUntilChanged()
                .switchMap(new Function<Boolean, Flowable<SwitchableConfiguration<LoneworkerButtonSubserviceConfiguration>>>() {
                    @Override
                    public Flowable apply(Boolean enabled) {
                        if (enabled) {
                            return loneWorkerSubject.toFlowable(BackpressureStrategy.LATEST)
                                    .map(unit -> getLoneWorkerButtonConfiguration());
                        }
                        return Flowable.just(new SwitchableConfiguration<>(false, null));
                    }
                });
    }

    public final Flowable observeGpsEnabled() {
        // Emits the stored GPS flag on subscribe, then after each GPS toggle from applyProperties
        // or flushAndNotifyAll.
        return gpsSubject.toFlowable(BackpressureStrategy.LATEST).map(unit -> isGpsEnabled());
    }

    public final Flowable<SwitchableConfiguration<GpsConfiguration>> observeGpsConfiguration() {
        // Gated by the GPS flag alone. While enabled, the inner stream merges the pairing and
        // GPS-state signals, so a new mobile server id or any GPS setting change recomputes
        // getGpsConfiguration. Subscribing emits twice at once, because both subjects replay.
        return observeGpsEnabled().distinctUntilChanged()
                .switchMap(new Function<Boolean, Flowable<SwitchableConfiguration<GpsConfiguration>>>() {
                    @Override
                    public Flowable apply(Boolean enabled) {
                        if (enabled) {
                            return Observable.mergeArray(mobileServerIdSubject, gpsStateSubject)
                                    .toFlowable(BackpressureStrategy.LATEST)
                                    .map(unit -> getGpsConfiguration());
                        }
                        return Flowable.just(new SwitchableConfiguration<>(false, null));
                    }
                });
    }

    public final Flowable observeUiGuard() {
        // Re-reads the uiGuard key whenever applyProperties reports a guard change.
        return uiGuardSubject.toFlowable(BackpressureStrategy.LATEST).map(unit -> isGuardEnabled());
    }

    public final Flowable observePhoneContacts() {
        // Emits the stored contacts string on subscribe and after each server change.
        return phoneContactsSubject.toFlowable(BackpressureStrategy.LATEST).map(unit -> getPhoneContacts());
    }

    /**
     * Reads the four values to keep before clearing, because afterwards the store is empty. Each
     * is restored only if it existed, so absent keys stay absent and are not written as defaults.
     * The whole sequence holds the monitor, so no other synchronized setter can write between the
     * clear and the restore.
     */
    public final synchronized void flushAndNotifyAll() {
        Integer batteryValue = getBatteryValue();
        Boolean chargingState = getChargingState();
        String pushToken = getPushToken();
        Integer migrationVersion = getMigrationVersion();

        // Removes every key, including pairing, tokens and server URLs. isPaired turns false, and
        // the required-value getters have nothing to read until new values are written.
        wrapper.clear();

        // Restores through the public setters. setBatteryValue and setCharging fire their subjects
        // here, and that is the only way they fire during the flush, because neither is in the
        // list below. setFcmToken and setMigrationVersion signal nothing.
        if (batteryValue != null) setBatteryValue(batteryValue);
        if (chargingState != null) setCharging(chargingState);
        if (pushToken != null) setFcmToken(pushToken);
        if (migrationVersion != null) setMigrationVersion(migrationVersion);

        // Signals each remaining subject once. A stream merging several of them, such as
        // observeLoneWorkerAllowed, gets one recomputed item per member, and its
        // distinctUntilChanged consumers collapse these items.
        Unit u = Unit.INSTANCE;
        enforcePermissionPhoneSubject.onNext(u);
        barcodeScannerFlashSubject.onNext(u);
        lastPatrolTagIdSubject.onNext(u);
        enforcePermissionMicrophoneSubject.onNext(u);
        enforcePermissionBluetoothSubject.onNext(u);
        offlinePostponeSubject.onNext(u);
        offlineSubject.onNext(u);
        enforceScheduleExactAlarmSubject.onNext(u);
        blockedSubject.onNext(u);
        enforcePermissionDcimCameraDirectorySubject.onNext(u);
        // After the clear, this makes observeMobileServerId report unpaired and forces the gated
        // and GPS streams to re-evaluate.
        mobileServerIdSubject.onNext(u);
        patrolInstanceIdSubject.onNext(u);
        enforceAccessibilityServicesApiInfoSubject.onNext(u);
        enforcePermissionLocationSubject.onNext(u);
        textRecognitionFlashSubject.onNext(u);
        enforcePermissionWriteSettingsSubject.onNext(u);
        webSocketEnabledSubject.onNext(u);
        enforcePermissionStorageSubject.onNext(u);
        enforcePermissionSmsSubject.onNext(u);
        enforcePermissionDndSubject.onNext(u);
        attendanceSelectedStateSubject.onNext(u);
        enforcePermissionApkSubject.onNext(u);
        enforcePermissionCameraSubject.onNext(u);
        personServerIdSubject.onNext(u);
        enforcePermissionOverlaySubject.onNext(u);
        idcCardSubject.onNext(u);
        fallDetectorSubject.onNext(u);
        offlineWarnSubject.onNext(u);
        preventSleepingSubject.onNext(u);
        idleDetectorSubject.onNext(u);
        loneWorkerSubject.onNext(u);
        offbodyDetectorSubject.onNext(u);
        loneWorkerBatteryOnlySubject.onNext(u);
        autoanswerCallDelaySubject.onNext(u);
        autoanswerCallSubject.onNext(u);
        uiDashboardSubject.onNext(u);
        loneWorkerAliveIntervalSubject.onNext(u);
        bluetoothPatrolSubject.onNext(u);
        throwDetectorSubject.onNext(u);
        angleDetectorTimeSubject.onNext(u);
        offlineWarnIntervalSubject.onNext(u);
        phoneContactsSubject.onNext(u);
        allowBluetoothPairingSubject.onNext(u);
        offlineWarnForcePostponeIntervalSubject.onNext(u);
        heartbeatSubject.onNext(u);
        periodicConfirmationChargingSubject.onNext(u);
        gpsSubject.onNext(u);
        gpsStateSubject.onNext(u);
        uiGuardSubject.onNext(u);
        offlineWarnPostponeIntervalSubject.onNext(u);
        angleDetectorSubject.onNext(u);
        loneWorkerPatrolOnlySubject.onNext(u);
        loneWorkerPrealarmTimeoutSubject.onNext(u);
        loneWorkerAliveSubject.onNext(u);
    }

    public final Flowable<Boolean> observeHasPersonServerId() {
        // Presence-based, so it emits true for any stored person id and false after a wipe or a
        // null setPersonId.
        return personServerIdSubject.toFlowable(BackpressureStrategy.LATEST).map(unit -> isPersonServerIdSet());
    }

    public final Flowable<Boolean> observeIdcCard() {
        return idcCardSubject.toFlowable(BackpressureStrategy.LATEST).map(unit -> isIdcCard());
    }

    public final Flowable observeOfflinePostpone() {
        // Emits 0 on subscribe when nothing is stored, then each value written by
        // setOfflinePostpone.
        return offlinePostponeSubject.toFlowable(BackpressureStrategy.LATEST).map(unit -> getOfflinePostpone());
    }

    public final Flowable<Boolean> observeMobileServerId() {
        // Maps each signal to key presence rather than to the id, so subscribers learn whether the
        // device is paired, not which id it has.
        return mobileServerIdSubject.toFlowable(BackpressureStrategy.LATEST)
                .map(unit -> isPaired());
    }

    public final Flowable observeOffline() {
        return offlineSubject.toFlowable(BackpressureStrategy.LATEST).map(unit -> isOffline());
    }

    public final Flowable observeBlocked() {
        return blockedSubject.toFlowable(BackpressureStrategy.LATEST).map(unit -> isBlocked());
    }

    public final Flowable observeBarcodeScannerFlash() {
        return barcodeScannerFlashSubject.toFlowable(BackpressureStrategy.LATEST).map(unit -> isBarcodeScannerFlash());
    }

    public final Flowable observeLastPatrolTagId() {
        // RxJava 2 rejects null items from map, so an absent tag id is mapped to 0L instead.
        // Subscribers cannot tell a stored 0 from no tag.
        return lastPatrolTagIdSubject.toFlowable(BackpressureStrategy.LATEST).map(unit -> {
            Long lastPatrolTagId = getLastPatrolTagId();
            if (lastPatrolTagId != null) {
                return lastPatrolTagId;
            }
            return Long.valueOf(0L);
        });
    }

    public final Flowable<Boolean> observePreventSleeping() {
        return preventSleepingSubject.toFlowable(BackpressureStrategy.LATEST).map(unit -> isPreventSleeping());
    }

    public final Flowable<Boolean> observeBluetoothPatrolEnabled() {
        return bluetoothPatrolSubject.toFlowable(BackpressureStrategy.LATEST).map(unit -> isBluetoothPatrol());
    }

    public final Flowable<Boolean> observeCharging() {
        // Uses the nullable read and substitutes FALSE for the same reason. A fresh store and a
        // flush with no charging state both leave the key absent.
        return chargingSubject.toFlowable(BackpressureStrategy.LATEST).map(unit -> {
            Boolean chargingState = getChargingState();
            if (chargingState != null) {
                return chargingState;
            }
            return Boolean.FALSE;
        });
    }
}
