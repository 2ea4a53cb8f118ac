/*
 * Holds a fixed set of device configuration settings, each wrapped in a PropertyDto typed as
 * Boolean, Integer, Long or String and marked with Gson's @Expose so the JSON layer can read and
 * write it. An instance comes from one of two constructors. One takes every wrapper positionally.
 * The other builds the wrappers from a flat string map, whose keys are the field names with a
 * capitalized first letter and a "config" prefix, parsing each text value into the field's type.
 * No method of the class reassigns a field after construction, and the final getters hand out the
 * stored wrappers, which are null for any setting that was never supplied.
 */
package cz.velverio.tg.common.remote.dto;

import com.google.gson.annotations.Expose;

import java.util.Map;

/**
 * Plain holder with no setters and no equals, hashCode or toString of its own, so two instances
 * carrying identical settings still compare unequal under the inherited Object.equals.
 */
public class PropertiesDto {

    @Expose private PropertyDto<Boolean> offlineWarn;
    @Expose private PropertyDto<Boolean> heartbeat;
    @Expose private PropertyDto<Boolean> loneWorkerBatteryOnly;
    @Expose private PropertyDto<Boolean> hwAlarmButton;
    @Expose private PropertyDto<Boolean> autoanswerCall;
    @Expose private PropertyDto<Boolean> throwDetector;
    /**
     * Integer settings built by the map constructor go through Integer.parseInt, so their text
     * must fit the 32-bit range -2147483648 to 2147483647 or construction fails.
     */
    @Expose private PropertyDto<Integer> soundVolume;
    /**
     * String settings are kept exactly as received, with no trimming, splitting or validation, so
     * any list or ordering format inside such a value is left entirely to whatever code reads it.
     */
    @Expose private PropertyDto<String> uiButtonsOrder;
    @Expose private PropertyDto<Boolean> patrolManualStart;
    @Expose private PropertyDto<Boolean> upgradable;
    /**
     * Nothing in this class checks that this value is larger than throwDetectorThresholdLow below;
     * both are stored independently, so a high threshold of 10 and a low one of 50 are accepted as
     * they are.
     */
    @Expose private PropertyDto<Integer> throwDetectorThresholdHigh;
    @Expose private PropertyDto<Boolean> loneWorker;
    /**
     * Neither constructor checks that this interval lies between heartbeatMinimum and
     * heartbeatMaximum; each of the three arrives and is stored on its own.
     */
    @Expose private PropertyDto<Integer> heartbeatInterval;
    @Expose private PropertyDto<Boolean> allowBluetoothPairing;
    @Expose private PropertyDto<Integer> angleDetectorTime;
    @Expose private PropertyDto<Boolean> loneWorkerPatrolOnly;
    /**
     * One of three Long settings, all named offlineWarn; being parsed with Long.parseLong, text
     * such as "3000000000" is accepted here, while the same text for any Integer setting would
     * throw NumberFormatException.
     */
    @Expose private PropertyDto<Long> offlineWarnForcePostponeInterval;
    @Expose private PropertyDto<Integer> throwDetectorCount;
    @Expose private PropertyDto<Integer> throwDetectorThresholdLow;
    @Expose private PropertyDto<Boolean> requirePinOnLogout;
    @Expose private PropertyDto<Boolean> gps;
    @Expose private PropertyDto<Boolean> wifiKeepOn;
    @Expose private PropertyDto<Integer> heartbeatMinimum;
    @Expose private PropertyDto<Integer> gpsInterval;
    @Expose private PropertyDto<Boolean> phoneCallLongPress;
    @Expose private PropertyDto<Integer> loneWorkerAliveInterval;
    @Expose private PropertyDto<Integer> throwDetectorCountOver;
    @Expose private PropertyDto<Boolean> loneWorkerActionSms;
    @Expose private PropertyDto<Integer> fallDetectorBoundMigration;
    @Expose private PropertyDto<Boolean> idleDetector;
    @Expose private PropertyDto<Integer> gpsChargingInterval;
    @Expose private PropertyDto<Integer> loneWorkerPrealarmTimeout;
    @Expose private PropertyDto<Integer> throwDetectorCountUnder;
    @Expose private PropertyDto<Integer> ringSoundVolume;
    @Expose private PropertyDto<Boolean> preventSleeping;
    @Expose private PropertyDto<String> loneWorkerSmsContacts;
    @Expose private PropertyDto<Boolean> refreshOnDemand;
    @Expose private PropertyDto<Integer> heartbeatMaximum;
    /**
     * Typed String, unlike the Boolean periodicConfirmationUserOnly and
     * periodicConfirmationInactivePatrolOnly, so its value is carried as raw text rather than
     * parsed.
     */
    @Expose private PropertyDto<String> periodicConfirmationCharging;
    @Expose private PropertyDto<Boolean> offbodyDetector;
    @Expose private PropertyDto<Boolean> uiButtonsDisplayNames;
    @Expose private PropertyDto<Boolean> phoneUseWhitelist;
    @Expose private PropertyDto<Boolean> silentAlarm;
    @Expose private PropertyDto<Integer> autoanswerCallDelay;
    @Expose private PropertyDto<Boolean> loneWorkerActionAlarm;
    @Expose private PropertyDto<String> loneWorkerCallContacts;
    @Expose private PropertyDto<Integer> maxRingSoundVolume;
    @Expose private PropertyDto<Boolean> bluetoothPatrol;
    @Expose private PropertyDto<Integer> fallDetectorBound;
    @Expose private PropertyDto<Boolean> apnKeepOn;
    @Expose private PropertyDto<Integer> loneWorkerIntervalWarn;
    /**
     * As with heartbeat, no code here ties soundVolume or ringSoundVolume to these maxima; a
     * volume above its maximum is stored unchanged.
     */
    @Expose private PropertyDto<Integer> maxSoundVolume;
    @Expose private PropertyDto<Long> offlineWarnInterval;
    @Expose private PropertyDto<Boolean> loneWorkerActionCall;
    @Expose private PropertyDto<String> phoneContacts;
    @Expose private PropertyDto<Integer> idleDetectorInterval;
    @Expose private PropertyDto<Boolean> soundVolumeRemote;
    @Expose private PropertyDto<Integer> loneWorkerCallCount;
    @Expose private PropertyDto<Integer> loneWorkerInterval;
    @Expose private PropertyDto<Boolean> bluetoothKeepOn;
    @Expose private PropertyDto<String> autoanswerCallContacts;
    @Expose private PropertyDto<Boolean> attachmentsThermo;
    @Expose private PropertyDto<Boolean> periodicConfirmationUserOnly;
    @Expose private PropertyDto<Integer> angleDetectorMax;
    @Expose private PropertyDto<Boolean> uiGuard;
    @Expose private PropertyDto<Boolean> loneWorkerUserOnly;
    @Expose private PropertyDto<Long> offlineWarnPostponeInterval;
    @Expose private PropertyDto<Boolean> uiDisplayKeepOn;
    @Expose private PropertyDto<Boolean> angleDetector;
    @Expose private PropertyDto<Boolean> periodicConfirmationInactivePatrolOnly;
    @Expose private PropertyDto<String> photoResolution;
    @Expose private PropertyDto<Boolean> fallDetector;
    @Expose private PropertyDto<Boolean> loneWorkerAlive;
    @Expose private PropertyDto<Boolean> gpsPatrolOnly;

    /**
     * Stores each argument reference as given, with no null check, copy or range check, so the
     * wrappers are shared with the caller. Parameter order follows the field declarations, not the
     * alphabetical getter order, and many neighbouring parameters share a type, so a swapped pair
     * of Booleans or Integers still compiles and silently lands in the wrong setting.
     */
    public PropertiesDto(PropertyDto<Boolean> offlineWarn, PropertyDto<Boolean> heartbeat, PropertyDto<Boolean> loneWorkerBatteryOnly, PropertyDto<Boolean> hwAlarmButton, PropertyDto<Boolean> autoanswerCall, PropertyDto<Boolean> throwDetector, PropertyDto<Integer> soundVolume, PropertyDto<String> uiButtonsOrder, PropertyDto<Boolean> patrolManualStart, PropertyDto<Boolean> upgradable, PropertyDto<Integer> throwDetectorThresholdHigh, PropertyDto<Boolean> loneWorker, PropertyDto<Integer> heartbeatInterval, PropertyDto<Boolean> allowBluetoothPairing, PropertyDto<Integer> angleDetectorTime, PropertyDto<Boolean> loneWorkerPatrolOnly, PropertyDto<Long> offlineWarnForcePostponeInterval, PropertyDto<Integer> throwDetectorCount, PropertyDto<Integer> throwDetectorThresholdLow, PropertyDto<Boolean> requirePinOnLogout, PropertyDto<Boolean> gps, PropertyDto<Boolean> wifiKeepOn, PropertyDto<Integer> heartbeatMinimum, PropertyDto<Integer> gpsInterval, PropertyDto<Boolean> phoneCallLongPress, PropertyDto<Integer> loneWorkerAliveInterval, PropertyDto<Integer> throwDetectorCountOver, PropertyDto<Boolean> loneWorkerActionSms, PropertyDto<Integer> fallDetectorBoundMigration, PropertyDto<Boolean> idleDetector, PropertyDto<Integer> gpsChargingInterval, PropertyDto<Integer> loneWorkerPrealarmTimeout, PropertyDto<Integer> throwDetectorCountUnder, PropertyDto<Integer> ringSoundVolume, PropertyDto<Boolean> preventSleeping, PropertyDto<String> loneWorkerSmsContacts, PropertyDto<Boolean> refreshOnDemand, PropertyDto<Integer> heartbeatMaximum, PropertyDto<String> periodicConfirmationCharging, PropertyDto<Boolean> offbodyDetector, PropertyDto<Boolean> uiButtonsDisplayNames, PropertyDto<Boolean> phoneUseWhitelist, PropertyDto<Boolean> silentAlarm, PropertyDto<Integer> autoanswerCallDelay, PropertyDto<Boolean> loneWorkerActionAlarm, PropertyDto<String> loneWorkerCallContacts, PropertyDto<Integer> maxRingSoundVolume, PropertyDto<Boolean> bluetoothPatrol, PropertyDto<Integer> fallDetectorBound, PropertyDto<Boolean> apnKeepOn, PropertyDto<Integer> loneWorkerIntervalWarn, PropertyDto<Integer> maxSoundVolume, PropertyDto<Long> offlineWarnInterval, PropertyDto<Boolean> loneWorkerActionCall, PropertyDto<String> phoneContacts, PropertyDto<Integer> idleDetectorInterval, PropertyDto<Boolean> soundVolumeRemote, PropertyDto<Integer> loneWorkerCallCount, PropertyDto<Integer> loneWorkerInterval, PropertyDto<Boolean> bluetoothKeepOn, PropertyDto<String> autoanswerCallContacts, PropertyDto<Boolean> attachmentsThermo, PropertyDto<Boolean> periodicConfirmationUserOnly, PropertyDto<Integer> angleDetectorMax, PropertyDto<Boolean> uiGuard, PropertyDto<Boolean> loneWorkerUserOnly, PropertyDto<Long> offlineWarnPostponeInterval, PropertyDto<Boolean> uiDisplayKeepOn, PropertyDto<Boolean> angleDetector, PropertyDto<Boolean> periodicConfirmationInactivePatrolOnly, PropertyDto<String> photoResolution, PropertyDto<Boolean> fallDetector, PropertyDto<Boolean> loneWorkerAlive, PropertyDto<Boolean> gpsPatrolOnly) {
        // Assignments mirror the parameter list one for one. Adding a setting means extending the
        // field list, this parameter list, this block, the getters and the map constructor
        // together, or the two construction paths stop covering the same settings.
        this.offlineWarn = offlineWarn;
        this.heartbeat = heartbeat;
        this.loneWorkerBatteryOnly = loneWorkerBatteryOnly;
        this.hwAlarmButton = hwAlarmButton;
        this.autoanswerCall = autoanswerCall;
        this.throwDetector = throwDetector;
        this.soundVolume = soundVolume;
        this.uiButtonsOrder = uiButtonsOrder;
        this.patrolManualStart = patrolManualStart;
        this.upgradable = upgradable;
        this.throwDetectorThresholdHigh = throwDetectorThresholdHigh;
        this.loneWorker = loneWorker;
        this.heartbeatInterval = heartbeatInterval;
        this.allowBluetoothPairing = allowBluetoothPairing;
        this.angleDetectorTime = angleDetectorTime;
        this.loneWorkerPatrolOnly = loneWorkerPatrolOnly;
        this.offlineWarnForcePostponeInterval = offlineWarnForcePostponeInterval;
        this.throwDetectorCount = throwDetectorCount;
        this.throwDetectorThresholdLow = throwDetectorThresholdLow;
        this.requirePinOnLogout = requirePinOnLogout;
        this.gps = gps;
        this.wifiKeepOn = wifiKeepOn;
        this.heartbeatMinimum = heartbeatMinimum;
        this.gpsInterval = gpsInterval;
        this.phoneCallLongPress = phoneCallLongPress;
        this.loneWorkerAliveInterval = loneWorkerAliveInterval;
        this.throwDetectorCountOver = throwDetectorCountOver;
        this.loneWorkerActionSms = loneWorkerActionSms;
        this.fallDetectorBoundMigration = fallDetectorBoundMigration;
        this.idleDetector = idleDetector;
        this.gpsChargingInterval = gpsChargingInterval;
        this.loneWorkerPrealarmTimeout = loneWorkerPrealarmTimeout;
        this.throwDetectorCountUnder = throwDetectorCountUnder;
        this.ringSoundVolume = ringSoundVolume;
        this.preventSleeping = preventSleeping;
        this.loneWorkerSmsContacts = loneWorkerSmsContacts;
        this.refreshOnDemand = refreshOnDemand;
        this.heartbeatMaximum = heartbeatMaximum;
        this.periodicConfirmationCharging = periodicConfirmationCharging;
        this.offbodyDetector = offbodyDetector;
        this.uiButtonsDisplayNames = uiButtonsDisplayNames;
        this.phoneUseWhitelist = phoneUseWhitelist;
        this.silentAlarm = silentAlarm;
        this.autoanswerCallDelay = autoanswerCallDelay;
        this.loneWorkerActionAlarm = loneWorkerActionAlarm;
        this.loneWorkerCallContacts = loneWorkerCallContacts;
        this.maxRingSoundVolume = maxRingSoundVolume;
        this.bluetoothPatrol = bluetoothPatrol;
        this.fallDetectorBound = fallDetectorBound;
        this.apnKeepOn = apnKeepOn;
        this.loneWorkerIntervalWarn = loneWorkerIntervalWarn;
        this.maxSoundVolume = maxSoundVolume;
        this.offlineWarnInterval = offlineWarnInterval;
        this.loneWorkerActionCall = loneWorkerActionCall;
        this.phoneContacts = phoneContacts;
        this.idleDetectorInterval = idleDetectorInterval;
        this.soundVolumeRemote = soundVolumeRemote;
        this.loneWorkerCallCount = loneWorkerCallCount;
        this.loneWorkerInterval = loneWorkerInterval;
        this.bluetoothKeepOn = bluetoothKeepOn;
        this.autoanswerCallContacts = autoanswerCallContacts;
        this.attachmentsThermo = attachmentsThermo;
        this.periodicConfirmationUserOnly = periodicConfirmationUserOnly;
        this.angleDetectorMax = angleDetectorMax;
        this.uiGuard = uiGuard;
        this.loneWorkerUserOnly = loneWorkerUserOnly;
        this.offlineWarnPostponeInterval = offlineWarnPostponeInterval;
        this.uiDisplayKeepOn = uiDisplayKeepOn;
        this.angleDetector = angleDetector;
        this.periodicConfirmationInactivePatrolOnly = periodicConfirmationInactivePatrolOnly;
        this.photoResolution = photoResolution;
        this.fallDetector = fallDetector;
        this.loneWorkerAlive = loneWorkerAlive;
        // Last positional assignment; after this every field holds exactly what the caller passed,
        // including any nulls.
        this.gpsPatrolOnly = gpsPatrolOnly;
    }

    /**
     * Getters run alphabetically, unlike the fields. Each is final, so subclasses cannot change
     * what it returns, and each returns the stored wrapper itself, or null when the setting was
     * not supplied.
     */
    public final PropertyDto<Boolean> getAllowBluetoothPairing() { return allowBluetoothPairing; }

    public final PropertyDto<Boolean> getAngleDetector() { return angleDetector; }

    public final PropertyDto<Integer> getAngleDetectorMax() { return angleDetectorMax; }

    public final PropertyDto<Integer> getAngleDetectorTime() { return angleDetectorTime; }

    public final PropertyDto<Boolean> getApnKeepOn() { return apnKeepOn; }

    public final PropertyDto<Boolean> getAttachmentsThermo() { return attachmentsThermo; }

    public final PropertyDto<Boolean> getAutoanswerCall() { return autoanswerCall; }

    /**
     * Returns the raw String wrapper; any splitting of the contact text happens in the caller.
     */
    public final PropertyDto<String> getAutoanswerCallContacts() { return autoanswerCallContacts; }

    public final PropertyDto<Integer> getAutoanswerCallDelay() { return autoanswerCallDelay; }

    public final PropertyDto<Boolean> getBluetoothKeepOn() { return bluetoothKeepOn; }

    public final PropertyDto<Boolean> getBluetoothPatrol() { return bluetoothPatrol; }

    public final PropertyDto<Boolean> getFallDetector() { return fallDetector; }

    public final PropertyDto<Integer> getFallDetectorBound() { return fallDetectorBound; }

    public final PropertyDto<Integer> getFallDetectorBoundMigration() { return fallDetectorBoundMigration; }

    /**
     * Null here means the setting was absent, which callers must tell apart from a wrapper holding
     * false.
     */
    public final PropertyDto<Boolean> getGps() { return gps; }

    public final PropertyDto<Integer> getGpsChargingInterval() { return gpsChargingInterval; }

    public final PropertyDto<Integer> getGpsInterval() { return gpsInterval; }

    public final PropertyDto<Boolean> getGpsPatrolOnly() { return gpsPatrolOnly; }

    public final PropertyDto<Boolean> getHeartbeat() { return heartbeat; }

    /**
     * Returns the interval independently of heartbeatMinimum and heartbeatMaximum; any clamping
     * between them is up to the caller.
     */
    public final PropertyDto<Integer> getHeartbeatInterval() { return heartbeatInterval; }

    public final PropertyDto<Integer> getHeartbeatMaximum() { return heartbeatMaximum; }

    public final PropertyDto<Integer> getHeartbeatMinimum() { return heartbeatMinimum; }

    public final PropertyDto<Boolean> getHwAlarmButton() { return hwAlarmButton; }

    public final PropertyDto<Boolean> getIdleDetector() { return idleDetector; }

    public final PropertyDto<Integer> getIdleDetectorInterval() { return idleDetectorInterval; }

    public final PropertyDto<Boolean> getLoneWorker() { return loneWorker; }

    public final PropertyDto<Boolean> getLoneWorkerActionAlarm() { return loneWorkerActionAlarm; }

    public final PropertyDto<Boolean> getLoneWorkerActionCall() { return loneWorkerActionCall; }

    public final PropertyDto<Boolean> getLoneWorkerActionSms() { return loneWorkerActionSms; }

    public final PropertyDto<Boolean> getLoneWorkerAlive() { return loneWorkerAlive; }

    public final PropertyDto<Integer> getLoneWorkerAliveInterval() { return loneWorkerAliveInterval; }

    public final PropertyDto<Boolean> getLoneWorkerBatteryOnly() { return loneWorkerBatteryOnly; }

    public final PropertyDto<String> getLoneWorkerCallContacts() { return loneWorkerCallContacts; }

    public final PropertyDto<Integer> getLoneWorkerCallCount() { return loneWorkerCallCount; }

    public final PropertyDto<Integer> getLoneWorkerInterval() { return loneWorkerInterval; }

    public final PropertyDto<Integer> getLoneWorkerIntervalWarn() { return loneWorkerIntervalWarn; }

    public final PropertyDto<Boolean> getLoneWorkerPatrolOnly() { return loneWorkerPatrolOnly; }

    public final PropertyDto<Integer> getLoneWorkerPrealarmTimeout() { return loneWorkerPrealarmTimeout; }

    public final PropertyDto<String> getLoneWorkerSmsContacts() { return loneWorkerSmsContacts; }

    public final PropertyDto<Boolean> getLoneWorkerUserOnly() { return loneWorkerUserOnly; }

    public final PropertyDto<Integer> getMaxRingSoundVolume() { return maxRingSoundVolume; }

    public final PropertyDto<Integer> getMaxSoundVolume() { return maxSoundVolume; }

    public final PropertyDto<Boolean> getOffbodyDetector() { return offbodyDetector; }

    public final PropertyDto<Boolean> getOfflineWarn() { return offlineWarn; }

    /**
     * The three offlineWarn interval getters return Long wrappers, matching the Long.parseLong
     * parsing in the map constructor.
     */
    public final PropertyDto<Long> getOfflineWarnForcePostponeInterval() { return offlineWarnForcePostponeInterval; }

    public final PropertyDto<Long> getOfflineWarnInterval() { return offlineWarnInterval; }

    public final PropertyDto<Long> getOfflineWarnPostponeInterval() { return offlineWarnPostponeInterval; }

    public final PropertyDto<Boolean> getPatrolManualStart() { return patrolManualStart; }

    /**
     * String-typed, so the value comes back as the exact text from the source map or positional
     * argument.
     */
    public final PropertyDto<String> getPeriodicConfirmationCharging() { return periodicConfirmationCharging; }

    public final PropertyDto<Boolean> getPeriodicConfirmationInactivePatrolOnly() { return periodicConfirmationInactivePatrolOnly; }

    public final PropertyDto<Boolean> getPeriodicConfirmationUserOnly() { return periodicConfirmationUserOnly; }

    public final PropertyDto<Boolean> getPhoneCallLongPress() { return phoneCallLongPress; }

    public final PropertyDto<String> getPhoneContacts() { return phoneContacts; }

    public final PropertyDto<Boolean> getPhoneUseWhitelist() { return phoneUseWhitelist; }

    /**
     * Returns the unparsed resolution text; no format is enforced here.
     */
    public final PropertyDto<String> getPhotoResolution() { return photoResolution; }

    public final PropertyDto<Boolean> getPreventSleeping() { return preventSleeping; }

    public final PropertyDto<Boolean> getRefreshOnDemand() { return refreshOnDemand; }

    public final PropertyDto<Boolean> getRequirePinOnLogout() { return requirePinOnLogout; }

    public final PropertyDto<Integer> getRingSoundVolume() { return ringSoundVolume; }

    public final PropertyDto<Boolean> getSilentAlarm() { return silentAlarm; }

    public final PropertyDto<Integer> getSoundVolume() { return soundVolume; }

    public final PropertyDto<Boolean> getSoundVolumeRemote() { return soundVolumeRemote; }

    public final PropertyDto<Boolean> getThrowDetector() { return throwDetector; }

    public final PropertyDto<Integer> getThrowDetectorCount() { return throwDetectorCount; }

    public final PropertyDto<Integer> getThrowDetectorCountOver() { return throwDetectorCountOver; }

    public final PropertyDto<Integer> getThrowDetectorCountUnder() { return throwDetectorCountUnder; }

    public final PropertyDto<Integer> getThrowDetectorThresholdHigh() { return throwDetectorThresholdHigh; }

    public final PropertyDto<Integer> getThrowDetectorThresholdLow() { return throwDetectorThresholdLow; }

    public final PropertyDto<Boolean> getUiButtonsDisplayNames() { return uiButtonsDisplayNames; }

    public final PropertyDto<String> getUiButtonsOrder() { return uiButtonsOrder; }

    public final PropertyDto<Boolean> getUiDisplayKeepOn() { return uiDisplayKeepOn; }

    public final PropertyDto<Boolean> getUiGuard() { return uiGuard; }

    public final PropertyDto<Boolean> getUpgradable() { return upgradable; }

    /**
     * Last getter; the 74 getters correspond one to one with the 74 fields.
     */
    public final PropertyDto<Boolean> getWifiKeepOn() { return wifiKeepOn; }

    /**
     * Builds only the settings whose keys are present; an absent key leaves its field null, so the
     * result can be partial. A null map throws NullPointerException at the first containsKey. The
     * blocks are independent, so their order matters only for which parse failure surfaces first.
     * A NumberFormatException from any Integer or Long block aborts the whole constructor and no
     * object is returned. Keys not listed here are ignored.
     */
    public PropertiesDto(Map<String, String> properties) {
        // containsKey is tested rather than get returning non-null, so a key mapped to null still
        // enters the block, and Boolean.parseBoolean(null) yields false. parseBoolean returns true
        // only for "true" in any letter case: "TRUE" gives true, while "yes", "1" or "on" give
        // false.
        if (properties.containsKey("configOfflineWarn")) {
            offlineWarn = new PropertyDto<Boolean>(Boolean.parseBoolean(properties.get("configOfflineWarn")));
        }
        // A key present with value "false" and a missing key differ: the first yields a wrapper
        // around false, the second leaves heartbeat null.
        if (properties.containsKey("configHeartbeat")) {
            heartbeat = new PropertyDto<Boolean>(Boolean.parseBoolean(properties.get("configHeartbeat")));
        }
        if (properties.containsKey("configLoneWorkerBatteryOnly")) {
            loneWorkerBatteryOnly = new PropertyDto<Boolean>(Boolean.parseBoolean(properties.get("configLoneWorkerBatteryOnly")));
        }
        if (properties.containsKey("configHwAlarmButton")) {
            hwAlarmButton = new PropertyDto<Boolean>(Boolean.parseBoolean(properties.get("configHwAlarmButton")));
        }
        if (properties.containsKey("configAutoanswerCall")) {
            autoanswerCall = new PropertyDto<Boolean>(Boolean.parseBoolean(properties.get("configAutoanswerCall")));
        }
        if (properties.containsKey("configThrowDetector")) {
            throwDetector = new PropertyDto<Boolean>(Boolean.parseBoolean(properties.get("configThrowDetector")));
        }
        // Integer.parseInt accepts an optional sign followed by decimal digits: "7" and "+7" give
        // 7, while " 7", "7.0", "" or a null value for a present key throw NumberFormatException.
        if (properties.containsKey("configSoundVolume")) {
            soundVolume = new PropertyDto<Integer>(Integer.parseInt(properties.get("configSoundVolume")));
        }
        // The text is stored unchanged, so an empty string or a null value mapped to this key is
        // wrapped as it is.
        if (properties.containsKey("configUiButtonsOrder")) {
            uiButtonsOrder = new PropertyDto<String>(properties.get("configUiButtonsOrder"));
        }
        if (properties.containsKey("configPatrolManualStart")) {
            patrolManualStart = new PropertyDto<Boolean>(Boolean.parseBoolean(properties.get("configPatrolManualStart")));
        }
        if (properties.containsKey("configUpgradable")) {
            upgradable = new PropertyDto<Boolean>(Boolean.parseBoolean(properties.get("configUpgradable")));
        }
        // For example "120" becomes 120; a value beyond the int range such as "2147483648" throws
        // instead of wrapping around.
        if (properties.containsKey("configThrowDetectorThresholdHigh")) {
            throwDetectorThresholdHigh = new PropertyDto<Integer>(Integer.parseInt(properties.get("configThrowDetectorThresholdHigh")));
        }
        if (properties.containsKey("configLoneWorker")) {
            loneWorker = new PropertyDto<Boolean>(Boolean.parseBoolean(properties.get("configLoneWorker")));
        }
        // For example "60" gives 60, while "60s" throws and aborts construction, even though
        // earlier fields were already assigned on the object being built.
        if (properties.containsKey("configHeartbeatInterval")) {
            heartbeatInterval = new PropertyDto<Integer>(Integer.parseInt(properties.get("configHeartbeatInterval")));
        }
        if (properties.containsKey("configAllowBluetoothPairing")) {
            allowBluetoothPairing = new PropertyDto<Boolean>(Boolean.parseBoolean(properties.get("configAllowBluetoothPairing")));
        }
        if (properties.containsKey("configAngleDetectorTime")) {
            angleDetectorTime = new PropertyDto<Integer>(Integer.parseInt(properties.get("configAngleDetectorTime")));
        }
        if (properties.containsKey("configLoneWorkerPatrolOnly")) {
            loneWorkerPatrolOnly = new PropertyDto<Boolean>(Boolean.parseBoolean(properties.get("configLoneWorkerPatrolOnly")));
        }
        // Long.parseLong follows the same syntax rules as parseInt but with a 64-bit range, so
        // "3000000000" parses here while the same text under configHeartbeatInterval would throw.
        if (properties.containsKey("configOfflineWarnForcePostponeInterval")) {
            offlineWarnForcePostponeInterval = new PropertyDto<Long>(Long.parseLong(properties.get("configOfflineWarnForcePostponeInterval")));
        }
        if (properties.containsKey("configThrowDetectorCount")) {
            throwDetectorCount = new PropertyDto<Integer>(Integer.parseInt(properties.get("configThrowDetectorCount")));
        }
        if (properties.containsKey("configThrowDetectorThresholdLow")) {
            throwDetectorThresholdLow = new PropertyDto<Integer>(Integer.parseInt(properties.get("configThrowDetectorThresholdLow")));
        }
        if (properties.containsKey("configRequirePinOnLogout")) {
            requirePinOnLogout = new PropertyDto<Boolean>(Boolean.parseBoolean(properties.get("configRequirePinOnLogout")));
        }
        // Parsed like every Boolean setting: "True" gives true, and any other text, including an
        // empty string, gives false.
        if (properties.containsKey("configGps")) {
            gps = new PropertyDto<Boolean>(Boolean.parseBoolean(properties.get("configGps")));
        }
        if (properties.containsKey("configWifiKeepOn")) {
            wifiKeepOn = new PropertyDto<Boolean>(Boolean.parseBoolean(properties.get("configWifiKeepOn")));
        }
        // Parsed separately from configHeartbeatMaximum, so a minimum of "600" with a maximum of
        // "60" is stored as 600 and 60 without complaint.
        if (properties.containsKey("configHeartbeatMinimum")) {
            heartbeatMinimum = new PropertyDto<Integer>(Integer.parseInt(properties.get("configHeartbeatMinimum")));
        }
        if (properties.containsKey("configGpsInterval")) {
            gpsInterval = new PropertyDto<Integer>(Integer.parseInt(properties.get("configGpsInterval")));
        }
        if (properties.containsKey("configPhoneCallLongPress")) {
            phoneCallLongPress = new PropertyDto<Boolean>(Boolean.parseBoolean(properties.get("configPhoneCallLongPress")));
        }
        if (properties.containsKey("configLoneWorkerAliveInterval")) {
            loneWorkerAliveInterval = new PropertyDto<Integer>(Integer.parseInt(properties.get("configLoneWorkerAliveInterval")));
        }
        if (properties.containsKey("configThrowDetectorCountOver")) {
            throwDetectorCountOver = new PropertyDto<Integer>(Integer.parseInt(properties.get("configThrowDetectorCountOver")));
        }
        if (properties.containsKey("configLoneWorkerActionSms")) {
            loneWorkerActionSms = new PropertyDto<Boolean>(Boolean.parseBoolean(properties.get("configLoneWorkerActionSms")));
        }
        if (properties.containsKey("configFallDetectorBoundMigration")) {
            fallDetectorBoundMigration = new PropertyDto<Integer>(Integer.parseInt(properties.get("configFallDetectorBoundMigration")));
        }
        if (properties.containsKey("configIdleDetector")) {
            idleDetector = new PropertyDto<Boolean>(Boolean.parseBoolean(properties.get("configIdleDetector")));
        }
        if (properties.containsKey("configGpsChargingInterval")) {
            gpsChargingInterval = new PropertyDto<Integer>(Integer.parseInt(properties.get("configGpsChargingInterval")));
        }
        if (properties.containsKey("configLoneWorkerPrealarmTimeout")) {
            loneWorkerPrealarmTimeout = new PropertyDto<Integer>(Integer.parseInt(properties.get("configLoneWorkerPrealarmTimeout")));
        }
        if (properties.containsKey("configThrowDetectorCountUnder")) {
            throwDetectorCountUnder = new PropertyDto<Integer>(Integer.parseInt(properties.get("configThrowDetectorCountUnder")));
        }
        if (properties.containsKey("configRingSoundVolume")) {
            ringSoundVolume = new PropertyDto<Integer>(Integer.parseInt(properties.get("configRingSoundVolume")));
        }
        if (properties.containsKey("configPreventSleeping")) {
            preventSleeping = new PropertyDto<Boolean>(Boolean.parseBoolean(properties.get("configPreventSleeping")));
        }
        // Stored as raw text with no splitting, so however contacts are separated, the separator
        // survives untouched.
        if (properties.containsKey("configLoneWorkerSmsContacts")) {
            loneWorkerSmsContacts = new PropertyDto<String>(properties.get("configLoneWorkerSmsContacts"));
        }
        if (properties.containsKey("configRefreshOnDemand")) {
            refreshOnDemand = new PropertyDto<Boolean>(Boolean.parseBoolean(properties.get("configRefreshOnDemand")));
        }
        // The upper heartbeat bound, parsed on its own; see configHeartbeatMinimum above for how
        // the pair is handled.
        if (properties.containsKey("configHeartbeatMaximum")) {
            heartbeatMaximum = new PropertyDto<Integer>(Integer.parseInt(properties.get("configHeartbeatMaximum")));
        }
        // Although grouped by name with the Boolean periodicConfirmation settings, this one is
        // kept as text, so "true" here stays the string "true" rather than a Boolean.
        if (properties.containsKey("configPeriodicConfirmationCharging")) {
            periodicConfirmationCharging = new PropertyDto<String>(properties.get("configPeriodicConfirmationCharging"));
        }
        if (properties.containsKey("configOffbodyDetector")) {
            offbodyDetector = new PropertyDto<Boolean>(Boolean.parseBoolean(properties.get("configOffbodyDetector")));
        }
        if (properties.containsKey("configUiButtonsDisplayNames")) {
            uiButtonsDisplayNames = new PropertyDto<Boolean>(Boolean.parseBoolean(properties.get("configUiButtonsDisplayNames")));
        }
        if (properties.containsKey("configPhoneUseWhitelist")) {
            phoneUseWhitelist = new PropertyDto<Boolean>(Boolean.parseBoolean(properties.get("configPhoneUseWhitelist")));
        }
        if (properties.containsKey("configSilentAlarm")) {
            silentAlarm = new PropertyDto<Boolean>(Boolean.parseBoolean(properties.get("configSilentAlarm")));
        }
        if (properties.containsKey("configAutoanswerCallDelay")) {
            autoanswerCallDelay = new PropertyDto<Integer>(Integer.parseInt(properties.get("configAutoanswerCallDelay")));
        }
        if (properties.containsKey("configLoneWorkerActionAlarm")) {
            loneWorkerActionAlarm = new PropertyDto<Boolean>(Boolean.parseBoolean(properties.get("configLoneWorkerActionAlarm")));
        }
        if (properties.containsKey("configLoneWorkerCallContacts")) {
            loneWorkerCallContacts = new PropertyDto<String>(properties.get("configLoneWorkerCallContacts"));
        }
        if (properties.containsKey("configMaxRingSoundVolume")) {
            maxRingSoundVolume = new PropertyDto<Integer>(Integer.parseInt(properties.get("configMaxRingSoundVolume")));
        }
        if (properties.containsKey("configBluetoothPatrol")) {
            bluetoothPatrol = new PropertyDto<Boolean>(Boolean.parseBoolean(properties.get("configBluetoothPatrol")));
        }
        if (properties.containsKey("configFallDetectorBound")) {
            fallDetectorBound = new PropertyDto<Integer>(Integer.parseInt(properties.get("configFallDetectorBound")));
        }
        if (properties.containsKey("configApnKeepOn")) {
            apnKeepOn = new PropertyDto<Boolean>(Boolean.parseBoolean(properties.get("configApnKeepOn")));
        }
        if (properties.containsKey("configLoneWorkerIntervalWarn")) {
            loneWorkerIntervalWarn = new PropertyDto<Integer>(Integer.parseInt(properties.get("configLoneWorkerIntervalWarn")));
        }
        // Parsed independently of configSoundVolume; a volume of "15" with a maximum of "10" is
        // stored as 15 and 10.
        if (properties.containsKey("configMaxSoundVolume")) {
            maxSoundVolume = new PropertyDto<Integer>(Integer.parseInt(properties.get("configMaxSoundVolume")));
        }
        // Long parsing again: "-1" gives -1, since the sign is accepted and no range check
        // follows.
        if (properties.containsKey("configOfflineWarnInterval")) {
            offlineWarnInterval = new PropertyDto<Long>(Long.parseLong(properties.get("configOfflineWarnInterval")));
        }
        if (properties.containsKey("configLoneWorkerActionCall")) {
            loneWorkerActionCall = new PropertyDto<Boolean>(Boolean.parseBoolean(properties.get("configLoneWorkerActionCall")));
        }
        // Text is wrapped unchanged, including an empty string when the key is present with no
        // contacts.
        if (properties.containsKey("configPhoneContacts")) {
            phoneContacts = new PropertyDto<String>(properties.get("configPhoneContacts"));
        }
        if (properties.containsKey("configIdleDetectorInterval")) {
            idleDetectorInterval = new PropertyDto<Integer>(Integer.parseInt(properties.get("configIdleDetectorInterval")));
        }
        if (properties.containsKey("configSoundVolumeRemote")) {
            soundVolumeRemote = new PropertyDto<Boolean>(Boolean.parseBoolean(properties.get("configSoundVolumeRemote")));
        }
        if (properties.containsKey("configLoneWorkerCallCount")) {
            loneWorkerCallCount = new PropertyDto<Integer>(Integer.parseInt(properties.get("configLoneWorkerCallCount")));
        }
        if (properties.containsKey("configLoneWorkerInterval")) {
            loneWorkerInterval = new PropertyDto<Integer>(Integer.parseInt(properties.get("configLoneWorkerInterval")));
        }
        if (properties.containsKey("configBluetoothKeepOn")) {
            bluetoothKeepOn = new PropertyDto<Boolean>(Boolean.parseBoolean(properties.get("configBluetoothKeepOn")));
        }
        if (properties.containsKey("configAutoanswerCallContacts")) {
            autoanswerCallContacts = new PropertyDto<String>(properties.get("configAutoanswerCallContacts"));
        }
        if (properties.containsKey("configAttachmentsThermo")) {
            attachmentsThermo = new PropertyDto<Boolean>(Boolean.parseBoolean(properties.get("configAttachmentsThermo")));
        }
        if (properties.containsKey("configPeriodicConfirmationUserOnly")) {
            periodicConfirmationUserOnly = new PropertyDto<Boolean>(Boolean.parseBoolean(properties.get("configPeriodicConfirmationUserOnly")));
        }
        if (properties.containsKey("configAngleDetectorMax")) {
            angleDetectorMax = new PropertyDto<Integer>(Integer.parseInt(properties.get("configAngleDetectorMax")));
        }
        if (properties.containsKey("configUiGuard")) {
            uiGuard = new PropertyDto<Boolean>(Boolean.parseBoolean(properties.get("configUiGuard")));
        }
        if (properties.containsKey("configLoneWorkerUserOnly")) {
            loneWorkerUserOnly = new PropertyDto<Boolean>(Boolean.parseBoolean(properties.get("configLoneWorkerUserOnly")));
        }
        // Third Long setting; as with the other two, a malformed value such as "10m" throws
        // NumberFormatException and no instance is produced.
        if (properties.containsKey("configOfflineWarnPostponeInterval")) {
            offlineWarnPostponeInterval = new PropertyDto<Long>(Long.parseLong(properties.get("configOfflineWarnPostponeInterval")));
        }
        if (properties.containsKey("configUiDisplayKeepOn")) {
            uiDisplayKeepOn = new PropertyDto<Boolean>(Boolean.parseBoolean(properties.get("configUiDisplayKeepOn")));
        }
        if (properties.containsKey("configAngleDetector")) {
            angleDetector = new PropertyDto<Boolean>(Boolean.parseBoolean(properties.get("configAngleDetector")));
        }
        if (properties.containsKey("configPeriodicConfirmationInactivePatrolOnly")) {
            periodicConfirmationInactivePatrolOnly = new PropertyDto<Boolean>(Boolean.parseBoolean(properties.get("configPeriodicConfirmationInactivePatrolOnly")));
        }
        // Stored as received; any resolution format is interpreted by the code reading it, not
        // here.
        if (properties.containsKey("configPhotoResolution")) {
            photoResolution = new PropertyDto<String>(properties.get("configPhotoResolution"));
        }
        if (properties.containsKey("configFallDetector")) {
            fallDetector = new PropertyDto<Boolean>(Boolean.parseBoolean(properties.get("configFallDetector")));
        }
        if (properties.containsKey("configLoneWorkerAlive")) {
            loneWorkerAlive = new PropertyDto<Boolean>(Boolean.parseBoolean(properties.get("configLoneWorkerAlive")));
        }
        // Last block; once the constructor returns, every setting whose key was missing from the
        // map remains null.
        if (properties.containsKey("configGpsPatrolOnly")) {
            gpsPatrolOnly = new PropertyDto<Boolean>(Boolean.parseBoolean(properties.get("configGpsPatrolOnly")));
        }
    }

}
