/*
 * Wraps one Preferences object and forwards most reads and writes to it, so callers get device
 * settings through a single object. A few accessors add logic on top of the plain forwarding. Zero
 * angle settings fall back to defaults, and minute values are converted to seconds or
 * milliseconds. Tag creation behavior is mapped to booleans, a stored tag id is resolved to a
 * PatrolTag through DbUtils, and pairing state decides whether a Principal is built. Several
 * setters only log a warning and store nothing. No state is kept besides the wrapped Preferences,
 * so each call sees the currently stored value.
 */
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
     * Every getter and setter goes through this instance, which is fixed at construction.
     */
    private final Preferences preferences;

    /**
     * There is no null check here; a null argument surfaces as a NullPointerException on the first
     * accessor call.
     */
    public Persistence(Preferences preferences) {
        this.preferences = preferences;
    }

    public long getThrowDetectorCountUnder() {
        return preferences.getThrowDetectorCountUnder();
    }

    /**
     * getLoneWorkerIntervalWarnForThrowDetector, getLoneWorkerIntervalWarnForAngleDetector,
     * getLoneWorkerIntervalWarnForFallDetector and getLoneWorkerIntervalWarnForIdleDetector all read
     * the lone worker warn interval, as getLoneWorkerIntervalWarn does, so they always return the
     * same value.
     */
    public int getLoneWorkerIntervalWarnForThrowDetector() {
        return preferences.getLoneWorkerIntervalWarn();
    }

    public int getThrowDetectorThresholdHigh() {
        return preferences.getThrowDetectorThresholdHigh();
    }

    public int getThrowDetectorThresholdLow() {
        return preferences.getThrowDetectorThresholdLow();
    }

    public byte[] getKeyBytes() {
        return preferences.getUnlockKeyBytes();
    }

    /**
     * True when either the throw or the fall detector is enabled. isThrowDetectorEnabled and
     * isFallDetectorEnabled read these same flags one at a time.
     */
    public boolean isThrowOrFallDetectorEnabled() {
        // The || short-circuits, so the fall flag is read only when the throw flag is false.
        return preferences.isThrowDetectorEnabled() || preferences.isFallDetectorEnabled();
    }

    public boolean isAngleDetectorEnabled() {
        return preferences.isAngleDetectorEnabled();
    }

    public boolean isApnKeepOn() {
        return preferences.isApnKeepOn();
    }

    public boolean isAllowBluetoothPairing() {
        return preferences.isAllowBluetoothPairing();
    }

    public boolean isDisplayKeepOn() {
        return preferences.isDisplayKeepOn();
    }

    public boolean isFallDetectorEnabled() {
        return preferences.isFallDetectorEnabled();
    }

    public boolean isGpsEnabled() {
        return preferences.isGpsEnabled();
    }

    public boolean isGpsPatrolOnly() {
        return preferences.isGpsPatrolOnly();
    }

    public boolean isGuardEnabled() {
        return preferences.isGuardEnabled();
    }

    public boolean isHwAlarmButton() {
        return preferences.isHwAlarmButton();
    }

    public boolean isIdleDetectorEnabled() {
        return preferences.isIdleDetectorEnabled();
    }

    public boolean isLoneWorkerEnabled() {
        return preferences.isLoneWorkerEnabled();
    }

    public boolean isLoneWorkerActionAlarm() {
        return preferences.isLoneWorkerActionAlarm();
    }

    public boolean isLoneWorkerActionCall() {
        return preferences.isLoneWorkerActionCall();
    }

    public boolean isLoneWorkerActionSms() {
        return preferences.isLoneWorkerActionSms();
    }

    public boolean isPatrolManualStart() {
        return preferences.isPatrolManualStart();
    }

    public boolean isRefreshOnDemand() {
        return preferences.isRefreshOnDemand();
    }

    public boolean isRequirePinLogoutEnabled() {
        return preferences.isRequirePinLogoutEnabled();
    }

    public boolean isSoundVolumeRemote() {
        return preferences.isSoundVolumeRemote();
    }

    public boolean isThrowDetectorEnabled() {
        return preferences.isThrowDetectorEnabled();
    }

    public boolean isWifiKeepOn() {
        return preferences.isWifiKeepOn();
    }

    public boolean isMobileTagCreationEnabled() {
        // Both CREATE_MOBILE_ALWAYS and CREATE_MOBILE_USER count as enabled; any other value,
        // including null, gives false because the checks use ==.
        final TagCreationBehavior tagCreationBehavior = preferences.getTagCreationBehavior();
        Objects.toString(tagCreationBehavior);
        return tagCreationBehavior == TagCreationBehavior.CREATE_MOBILE_ALWAYS
                || tagCreationBehavior == TagCreationBehavior.CREATE_MOBILE_USER;
    }

    /**
     * The interval argument is discarded, so getLoneWorkerInterval keeps returning whatever is
     * already stored.
     */
    public void setLoneWorkerInterval(int interval) {
        // setter no longer used
        Log.w(TAG, "No longer supported method of changing LoneWorkerInterval");
    }

    public boolean isMobileTagCreationAlways() {
        // This is narrower than isMobileTagCreationEnabled: CREATE_MOBILE_USER makes that method
        // true but this one false.
        final TagCreationBehavior tagCreationBehavior = preferences.getTagCreationBehavior();
        Objects.toString(tagCreationBehavior);
        return tagCreationBehavior == TagCreationBehavior.CREATE_MOBILE_ALWAYS;
    }

    public void setLoneWorkerIntervalWarn(int intervalWarn) {
        // setter no longer used
        Log.w(TAG, "No longer supported method of changing LoneWorkerIntervalWarn");
    }

    public int getLoneWorkerIntervalWarnForAngleDetector() {
        return preferences.getLoneWorkerIntervalWarn();
    }

    public void setMessengerUpdateFilePath(String filePath) {
        preferences.setMessengerUpdateFilePath(filePath);
    }

    /**
     * A stored 0 is treated as unset and replaced by 60; any other value, negative ones included,
     * is returned as is. For example, a stored 45 gives 45 and a stored 0 gives 60.
     */
    public float getAngleDetectorMax() {
        float threshold = preferences.getAngleDetectorMax();
        if (threshold != 0f)
            return threshold;
        else
            return 60f;
    }

    public void setMessengerUpdateUrl(String url) {
        preferences.setMessengerUpdateUrl(url);
    }

    /**
     * The same zero-means-default rule as getAngleDetectorMax applies, with 40 as the fallback: a
     * stored 0 gives 40 and a stored 25 gives 25.
     */
    public long getAngleDetectorTime() {
        long timeoutSeconds = preferences.getAngleDetectorTime();
        if (timeoutSeconds != 0)
            return timeoutSeconds;
        else
            return 40l;
    }

    public void setSaiFilePath(String filePath) {
        preferences.setSaiFilePath(filePath);
    }

    /**
     * This returns the raw stored string; Utils.parseMenuButtons turns it into buttons, using a
     * default order when it is null and skipping unknown ids.
     */
    public String getButtonsOrder() {
        return preferences.getButtonsOrder();
    }

    public void setSaiUrl(String url) {
        preferences.setSaiUrl(url);
    }

    public int getFallDetectorBound() {
        return preferences.getFallDetectorBound();
    }

    public void setUpdateFilePath(String filePath) {
        preferences.setUpdateFilePath(filePath);
    }

    public int getLoneWorkerIntervalWarnForFallDetector() {
        return preferences.getLoneWorkerIntervalWarn();
    }

    public void setUpdateUrl(String url) {
        preferences.setUpdateUrl(url);
    }

    public String getPushToken() {
        return preferences.getPushToken();
    }

    public void setAccelGyroDetectorCallPhone(String phone) {
        // setter AccelGyroDetectorCallPhone no longer used
        Log.w(TAG, "No longer supported method of changing AccelGyroDetectorCallPhone");
    }

    /**
     * The stored value is multiplied by 60, so a stored 5 becomes 300.
     */
    public long getGpsIntervalSeconds() {
        return preferences.getGpsInterval() * 60;
    }

    public void setAccelGyroDetectorTextPhone(String phone) {
        // setter AccelGyroDetectorTextPhone no longer used
        Log.w(TAG, "No longer supported method of changing AccelGyroDetectorTextPhone");
    }

    public long getIdleDetectorInterval() {
        return preferences.getIdleDetectorInterval();
    }

    public void setAttachmentsThermo(boolean attachmentsThermo) {
        // setter attachmentsThermo no longer used
        Log.w(TAG, "No longer supported method of changing attachmentsThermo status");
    }

    public int getLoneWorkerIntervalWarnForIdleDetector() {
        // return lone worker interval warn
        return preferences.getLoneWorkerIntervalWarn();
    }

    /**
     * A null tag saves a null id, which makes getPatrolTag return null; otherwise only the tag's
     * id is stored, not the object.
     */
    public void setPatrolTag(PatrolTag patrolTag) {
        preferences.setLastPatrolTagId(patrolTag == null? null: patrolTag.getId());
    }

    /**
     * Only the language part of the stored locale is returned, for example "cs" for a Czech locale
     * with country CZ.
     */
    public String getLanguage() {
        return preferences.getLocale().getLanguage();
    }

    public void setLoudSpeakerOn(boolean loudspeakerOn) {
        // setter LoudSpeakerOn no longer used
        Log.w(TAG, "No longer supported method of changing LoudSpeakerOn");
    }

    /**
     * A null id returns null without touching the database. Otherwise the tag is reloaded by id
     * through DbUtils, so the result reflects the current database row rather than the object
     * given to setPatrolTag.
     */
    public PatrolTag getPatrolTag() {
        final Long tagId = preferences.getLastPatrolTagId();
        return tagId == null ? null : DbUtils.getPatrolTagById(tagId);
    }

    /**
     * A null info is logged as an error and leaves the stored tenant name unchanged.
     */
    public void setTenantName(TenantInfoDto info) {
        if (info == null) {
            Log.e(TAG, "info is null");
            return;
        }
        preferences.setTenantName(info.getName());
    }

    public String getTenantName() {
        return preferences.getTenantName();
    }

    /**
     * The new count is always stored first, and the method then reports whether it is higher than
     * the previous value. Old 3 and new 5 gives true, while old 5 and new 5 or 2 gives false.
     * Repeating a call with the same count therefore returns false the second time.
     */
    public boolean updateAndCheckCounter(int count) {
        int old = preferences.getStandaloneTaskCount();
        preferences.setStandaloneTaskCount(count);
        return count > old;
    }

    public int getLoneWorkerInterval() {
        return preferences.getLoneWorkerInterval();
    }

    public int getLoneWorkerIntervalWarn() {
        return preferences.getLoneWorkerIntervalWarn();
    }

    public String getLoneWorkerCallContacts() {
        return preferences.getLoneWorkerCallContacts();
    }

    /**
     * Stored minutes are converted to milliseconds, so a stored 15 gives 900000.
     */
    public long getAttendanceTimeoutMillis() {
        return TimeUnit.MINUTES.toMillis(preferences.getAttendanceTimeout());
    }

    public String getUpdateMessengerDownloadedFile() {
        return preferences.getUpdateMessengerDownloadedFile();
    }

    public Principal getPrincipal() {
        if (preferences.isPaired()) {
            // With no person server id, the Principal is built explicitly from the mobile id,
            // server URL, access token and tenant id, with null as the last argument.
            if (preferences.getPersonServerId() == null) {
                // configuration without a person id
                return new Principal(preferences.getMobileServerId(), preferences.getServerUrl(), preferences.getAccessToken(), preferences.getTenantServerId(), null);
            }
            // When a person id is present, this constructor takes everything from preferences
            // itself.
            return new Principal(preferences);
        } else {
            // An unpaired device has no Principal, so callers must handle null.
            return null;
        }
    }

    public String getSaiDownloadedFile() {
        return preferences.getSaiDownloadedFile();
    }


    public int getSoundVolume() {
        return preferences.getSoundVolume();
    }

    public Theme getTheme() {
        return preferences.getTheme();
    }

    public int getThrowDetectorCount() {
        return preferences.getThrowDetectorCount();
    }

    public long getThrowDetectorCountOver() {
        return preferences.getThrowDetectorCountOver();
    }

}
