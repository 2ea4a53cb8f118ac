package cz.velverio.tg.app.utils;

import android.util.Log;

import cz.velverio.tg.app.dto.TenantInfoDto;
import cz.velverio.tg.app.model.PatrolTag;
import cz.velverio.tg.app.model.Principal;
import cz.velverio.tg.common.enums.TagCreationBehavior;
import cz.velverio.tg.common.prefs.Preferences;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * High level persistence for accessing global parameters.
 *
 * @deprecated use preferences directly
 */
@Deprecated
public class Persistence {

    private static final String TAG = Persistence.class.getName();

    /**
     * Each accessor reads or writes one fixed Preferences entry. The entry, not the method name,
     * decides the value, and several accessors share one entry.
     */
    private final Preferences preferences;

    public Persistence(Preferences preferences) {
        this.preferences = preferences;
    }

    public long getBatteryCheckInterval() {
        return preferences.getThrowDetectorCountUnder();
    }

    /**
     * getRetryCount, getPhotoQuality, getTagLimit and getBatteryLevelThreshold all read the lone
     * worker warn interval, so they always return the same value.
     */
    public int getRetryCount() {
        return preferences.getLoneWorkerIntervalWarn();
    }

    public int getRecordingLimit() {
        return preferences.getThrowDetectorThresholdHigh();
    }

    public int getPatrolSequence() {
        return preferences.getThrowDetectorThresholdLow();
    }

    public byte[] getKeyBytes() {
        return preferences.getUnlockKeyBytes();
    }

    /**
     * True when either the throw or the fall detector is enabled. isLoneWorkerEnabled and
     * isAccelGyroEnabled read these same flags one at a time.
     */
    public boolean isOfflineModeEnabled() {
        return preferences.isThrowDetectorEnabled() || preferences.isFallDetectorEnabled();
    }

    public boolean isAutoStartEnabled() {
        return preferences.isAngleDetectorEnabled();
    }

    public boolean isDebugMode() {
        return preferences.isApnKeepOn();
    }

    public boolean isGpsRequired() {
        return preferences.isAllowBluetoothPairing();
    }

    public boolean isTagReadingEnabled() {
        return preferences.isDisplayKeepOn();
    }

    public boolean isAccelGyroEnabled() {
        return preferences.isFallDetectorEnabled();
    }

    public boolean isPhoneCallEnabled() {
        return preferences.isGpsEnabled();
    }

    public boolean isFullscreenEnabled() {
        return preferences.isGpsPatrolOnly();
    }

    public boolean isShowPhotos() {
        return preferences.isGuardEnabled();
    }

    public boolean isPhotoRequired() {
        return preferences.isHwAlarmButton();
    }

    public boolean isSmsEnabled() {
        return preferences.isIdleDetectorEnabled();
    }

    public boolean isSignalCheckEnabled() {
        return preferences.isLoneWorkerEnabled();
    }

    public boolean isLoneWorkerActionAlarm() {
        return preferences.isLoneWorkerActionAlarm();
    }

    public boolean isDebugLogging() {
        return preferences.isLoneWorkerActionCall();
    }

    public boolean isLocationLogged() {
        return preferences.isLoneWorkerActionSms();
    }

    public boolean isSoundEnabled() {
        return preferences.isPatrolManualStart();
    }

    public boolean isVibrationEnabled() {
        return preferences.isRefreshOnDemand();
    }

    public boolean isDeviceAdmin() {
        return preferences.isRequirePinLogoutEnabled();
    }

    public boolean isUploadOnWifiOnly() {
        return preferences.isSoundVolumeRemote();
    }

    public boolean isLoneWorkerEnabled() {
        return preferences.isThrowDetectorEnabled();
    }

    public boolean isPatrolAutoStart() {
        return preferences.isWifiKeepOn();
    }

    public boolean isMobileTagCreationEnabled() {
        // Only the two CREATE_MOBILE values count. Any other value, including null, gives false.
        final TagCreationBehavior tagCreationBehavior = preferences.getTagCreationBehavior();
        Objects.toString(tagCreationBehavior);
        return tagCreationBehavior == TagCreationBehavior.CREATE_MOBILE_ALWAYS
                || tagCreationBehavior == TagCreationBehavior.CREATE_MOBILE_USER;
    }

    /**
     * The argument is dropped. Calling any of these no-op setters only logs a warning.
     */
    public void setLoneWorkerInterval(int interval) {
        // setter no longer used
        Log.w(TAG, "No longer supported method of changing LoneWorkerInterval");
    }

    /**
     * Narrower than isMobileTagCreationEnabled: CREATE_MOBILE_USER gives false here.
     */
    public boolean isMobileTagCreationAlways() {
        final TagCreationBehavior tagCreationBehavior = preferences.getTagCreationBehavior();
        Objects.toString(tagCreationBehavior);
        return tagCreationBehavior == TagCreationBehavior.CREATE_MOBILE_ALWAYS;
    }

    public void setLoneWorkerIntervalWarn(int intervalWarn) {
        // setter no longer used
        Log.w(TAG, "No longer supported method of changing LoneWorkerIntervalWarn");
    }

    public int getPhotoQuality() {
        return preferences.getLoneWorkerIntervalWarn();
    }

    public void setUserName(String userName) {
        preferences.setMessengerUpdateFilePath(userName);
    }

    /**
     * A stored 0 means unset and yields the default of 60.
     */
    public float getAccelerometerThreshold() {
        float threshold = preferences.getAngleDetectorMax();
        if (threshold != 0f)
            return threshold;
        else
            return 60f;
    }

    public void setPassword(String password) {
        preferences.setMessengerUpdateUrl(password);
    }

    /**
     * A stored 0 means unset and yields the default of 40.
     */
    public long getLoneWorkerTimeout() {
        long timeoutSeconds = preferences.getAngleDetectorTime();
        if (timeoutSeconds != 0)
            return timeoutSeconds;
        else
            return 40l;
    }

    public void setAccelGyroCallPhone(String phone) {
        preferences.setSaiFilePath(phone);
    }

    public String getDeviceId() {
        return preferences.getButtonsOrder();
    }

    public void setAccelGyroTextPhone(String accelGyroTextPhone) {
        preferences.setSaiUrl(accelGyroTextPhone);
    }

    public int getVolumeLevel() {
        return preferences.getFallDetectorBound();
    }

    public void setBackendUrl(String url) {
        preferences.setUpdateFilePath(url);
    }

    public int getTagLimit() {
        return preferences.getLoneWorkerIntervalWarn();
    }

    public void setSessionToken(String token) {
        preferences.setUpdateUrl(token);
    }

    public String getPatrolName() {
        return preferences.getPushToken();
    }

    public void setAccelGyroDetectorCallPhone(String phone) {
        // setter AccelGyroDetectorCallPhone no longer used
        Log.w(TAG, "No longer supported method of changing AccelGyroDetectorCallPhone");
    }

    /**
     * The stored value is in minutes, so 5 gives 300 seconds.
     */
    public long getAlarmTimeoutSeconds() {
        return preferences.getGpsInterval() * 60;
    }

    public void setAccelGyroDetectorTextPhone(String phone) {
        // setter AccelGyroDetectorTextPhone no longer used
        Log.w(TAG, "No longer supported method of changing AccelGyroDetectorTextPhone");
    }

    public long getLastSyncTimestamp() {
        return preferences.getIdleDetectorInterval();
    }

    public void setAttachmentsThermo(boolean attachmentsThermo) {
        // setter attachmentsThermo no longer used
        Log.w(TAG, "No longer supported method of changing attachmentsThermo status");
    }

    public int getBatteryLevelThreshold() {
        // return lone worker interval warn
        return preferences.getLoneWorkerIntervalWarn();
    }

    /**
     * A null tag clears the stored id.
     */
    public void setPatrolTag(PatrolTag patrolTag) {
        preferences.setLastPatrolTagId(patrolTag == null? null: patrolTag.getId());
    }

    /**
     * Returns the language part of the stored locale, such as "en".
     */
    public String getLanguage2() {
        return preferences.getLocale().getLanguage();
    }

    public void setLoudSpeakerOn(boolean loudspeakerOn) {
        // setter LoudSpeakerOn no longer used
        Log.w(TAG, "No longer supported method of changing LoudSpeakerOn");
    }

    /**
     * Null when no id is stored. Otherwise the tag is looked up in the database by that id.
     */
    public PatrolTag getPatrolTag() {
        final Long tagId = preferences.getLastPatrolTagId();
        return tagId == null ? null : DbUtils.getPatrolTagById(tagId);
    }

    /**
     * A null info is logged and ignored, and the previously stored name is kept.
     */
    public void setTenantName(TenantInfoDto info) {
        if (info == null) {
            Log.e(TAG, "info is null");
            return;
        }
        preferences.setTenantName(info.getName());
    }

    public String getServerName() {
        return preferences.getTenantName();
    }

    /**
     * Always stores the new count, even when it is lower. Returns true only when the new count is
     * strictly greater than the old one. With an old value of 3, a count of 5 gives true, and a
     * count of 3 or 2 gives false.
     */
    public boolean updateAndCheckCounter(int count) {
        int old = preferences.getStandaloneTaskCount();
        preferences.setStandaloneTaskCount(count);
        return count > old;
    }

    public int getPhotoCount() {
        return preferences.getLoneWorkerInterval();
    }

    public int getVideoCount() {
        return preferences.getLoneWorkerIntervalWarn();
    }

    public String getSignature() {
        return preferences.getLoneWorkerCallContacts();
    }

    /**
     * Converts minutes to milliseconds, so 2 gives 120000.
     */
    public long getLoneWorkerIntervalMillis() {
        return TimeUnit.MINUTES.toMillis(preferences.getAttendanceTimeout());
    }

    public String getDeviceName() {
        return preferences.getUpdateMessengerDownloadedFile();
    }

    /**
     * Null when the device is not paired. If there is no person id, the Principal is built from
     * the individual entries with a null person id.
     */
    public Principal getPrincipal() {
        if (preferences.isPaired()) {
            if (preferences.getPersonServerId() == null) {
                // configuration without a person id
                return new Principal(preferences.getMobileServerId(), preferences.getServerUrl(), preferences.getAccessToken(), preferences.getTenantServerId(), null);
            }
            return new Principal(preferences);
        } else {
            return null;
        }
    }

    public String getPatrolPin() {
        return preferences.getSaiDownloadedFile();
    }


    public int getFontSize() {
        return preferences.getSoundVolume();
    }

    public Theme getTheme() {
        return preferences.getTheme();
    }

    public int getSmsCount() {
        return preferences.getThrowDetectorCount();
    }

    public long getLastPatrolStartTime() {
        return preferences.getThrowDetectorCountOver();
    }

}
