/*
 * Defines a preferences model whose storage lives in subclasses, through abstract properties and
 * setters, while this class adds typed views on top of them. These views cover enums stored by
 * name, Base64 byte data, semicolon-separated id lists, a JSON form-definition map, and
 * per-feature switchable configurations that are rebuilt on every read. Derived checks such as GPS
 * tracking and lone-worker readiness combine pairing, charging and patrol state read from subclass
 * properties. migratePreferences copies values out of a legacy SharedPreferences file, converting
 * old units, and records migration version 397 so later calls return at once.
 * setPairingCredentials may run only while the device is unpaired.
 */
package cz.velverio.tg.common.prefs

import android.content.Context
import android.content.SharedPreferences
import android.media.AudioManager
import android.util.Base64
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import cz.velverio.tg.app.utils.Theme
import cz.velverio.tg.common.enums.TagCreationBehavior
import cz.velverio.tg.common.enums.TagCreationType
import cz.velverio.tg.common.reactive.replaceRegexGroup
import cz.velverio.tg.common.remote.dto.PushSystem
import java.io.File
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Abstract base class of preferences model.
 */
abstract class AbstractPreferences {

  companion object {
    /**
     * Log tag shared by every warning and info message written from this class.
     */
    val TAG: String = AbstractPreferences::class.java.simpleName
  }

  /**
   * Holds the Base64 encoding of the last assigned text.
   */
  var encodedValue: String = ""
    set(value) {
      // Only assignments pass through here; the initial empty string is stored as is. Reading
      // returns the encoded form, so assigning "ab" later reads back as "YWI=". NO_WRAP keeps the
      // result on one line.
      field = Base64.encodeToString(value.toByteArray(), Base64.NO_WRAP)
    }

  // Older versions may have stored the value as a long, newer ones as an int.
  private fun readIntOrLong(sp: SharedPreferences, key: String, defValue: Int): Int {
    // getLong throws ClassCastException when the stored entry is an Int, which sends the read to
    // getInt instead. A missing key returns defValue on the first path.
    return try {
      sp.getLong(key, defValue.toLong()).toInt()
    } catch (e: ClassCastException) {
      sp.getInt(key, defValue)
    }
  }

  /**
   * Behavior to follow on tag creation.
   */
  var tagCreationBehavior: TagCreationBehavior
    get() {
      return try {
        // valueOf is case-sensitive and accepts only an exact constant name.
        TagCreationBehavior.valueOf(tagCreationBehaviorName)
      } catch (e: IllegalArgumentException) {
        Log.e(TAG, "Unknown tag creation behavior $tagCreationBehaviorName")
        // A stored name that matches no constant is logged and read as NOTHING; the stored text is
        // left unchanged.
        TagCreationBehavior.NOTHING
      }
    }
    set(value) { tagCreationBehaviorName = value.name }

  /**
   * Type of newly created tags.
   */
  var tagCreationType: TagCreationType
    get() {
      return try {
        // The same lookup as tagCreationBehavior, with PATROL_TAG as the fallback.
        TagCreationType.valueOf(tagCreationTypeName)
      } catch (e: IllegalArgumentException) {
        Log.e(TAG, "Unknown tag creation type $tagCreationTypeName")
        TagCreationType.PATROL_TAG
      }
    }
    set(value) { tagCreationTypeName = value.name }

  /**
   * Called by migratePreferences with the legacy token.
   */
  abstract fun setFcmToken(v: String)

  fun hasAnyEnforcedPermission(): Boolean {
    // Short-circuits at the first enforced flag out of the fourteen checked, so it is true when
    // any single one is set.
    return isApkPermissionEnforced ||
           isLocationPermissionEnforced ||
           isPhonePermissionEnforced ||
           isSmsPermissionEnforced ||
           isStoragePermissionEnforced ||
           isCameraPermissionEnforced ||
           isMicrophonePermissionEnforced ||
           isWriteSettingsPermissionEnforced ||
           isDndPermissionEnforced ||
           isOverlayPermissionEnforced ||
           isEnforcePermissionDcimCameraDirectory ||
           isEnforceAccessibilityServicesApiInfo ||
           isBluetoothPermissionEnforced ||
           isEnforceScheduleExactAlarm
  }

  /**
   * Volume levels keyed by audio stream type.
   */
  val mappedValues: Map<Int, Int>
    get() = mapOf(
      AudioManager.STREAM_RING to soundVolumeLevel,
      AudioManager.STREAM_MUSIC to soundVolume)

  /**
   * Theme stored by its name in [themeName].
   */
  var theme: Theme
    get() {
      return try {
        // An unknown name falls back to DEFAULT without rewriting themeName.
        Theme.valueOf(themeName)
      } catch (e: IllegalArgumentException) {
        Log.e(TAG, "Unknown theme name $themeName")
        Theme.DEFAULT
      }
    }
    set(value) { themeName = value.name }

    /**
     * Enabled state follows the flag alone. The bound is passed as stored; the migration
     * multiplied older values by 100.
     */
    protected val fallDetectorConfiguration: SwitchableConfiguration<FallDetectorConfiguration>
        get() {
            return SwitchableConfiguration(
                    isFallDetectorEnabled,
                    FallDetectorConfiguration(fallDetectorBound))
        }

    protected val throwDetectorConfiguration: SwitchableConfiguration<ThrowDetectorConfiguration>
        get() {
            // The count is read once, so the enable check and the clamped value come from the same
            // read.
            val count = throwDetectorCount
            // Requires a positive count to enable. The count is clamped into 0..100, so 250
            // becomes 100 and -3 becomes 0 in a disabled configuration.
            return SwitchableConfiguration(
                isThrowDetectorEnabled && count > 0,
                ThrowDetectorConfiguration(
                    throwDetectorThresholdLow,
                    throwDetectorThresholdHigh,
                    throwDetectorCountUnder,
                    throwDetectorCountOver,
                    count.coerceIn(0, 100)
                )
            )
        }

    /**
     * Returns null when there are no form definitions or when the key is absent from the parsed
     * map.
     */
    fun getFormDefinitionValue(gson: Gson, key: String): Long? {
        return getFormDefinitionsMappingsMap(gson)?.get(key)
    }

    fun getFormDefinitionsMappingsMap(gson: Gson): Map<String, Long>? {
        // The anonymous TypeToken subclass keeps the generic Map<String, Long> type, so Gson
        // builds Long values instead of its default numeric type.
        val typeToken = object : TypeToken<Map<String, Long>>() {}
        // The JSON is parsed again on every call, with nothing cached. Malformed JSON makes Gson
        // throw JsonSyntaxException.
        return formDefinitions?.let { gson.fromJson(it, typeToken.type) }
    }

  /**
   * Parameters related to GPS tracker service.
   */
  protected val gpsConfiguration: SwitchableConfiguration<GpsConfiguration>
    get() {
      // Tracking is switched on only when the device is paired and GPS is enabled. The patrol-only
      // flag is passed inside the configuration.
      return SwitchableConfiguration(
              isPaired && isGpsEnabled,
              GpsConfiguration(
                  gpsInterval,
                  gpsChargingInterval,
                  isGpsPatrolOnly))
    }

  /**
   * Unlock key as raw bytes, stored Base64 encoded in [unlockKey].
   */
  var unlockKeyBytes: ByteArray?
    get() {
      // A stored text that is not valid Base64 makes Base64.decode throw IllegalArgumentException.
      return unlockKey?.let { Base64.decode(it, Base64.NO_WRAP) }
    }
    set(value) {
      // Assigning null stores null in unlockKey, and reading then returns null again.
      unlockKey = value?.let { Base64.encodeToString(it, Base64.NO_WRAP) }
    }

    /** UI dashboard order and captions of buttons. */
    val uiDashboardConfiguration: UiDashboardConfiguration
        get() {
            // Built fresh from the two stored values on each access.
            return UiDashboardConfiguration(buttonsOrder, isButtonDisplayNames)
        }
    protected val idleDetectorConfiguration: SwitchableConfiguration<IdleDetectorConfiguration>
        get() {
            // Read once, so the positive check and the value passed on agree.
            val interval = idleDetectorInterval
            // A zero or negative interval disables the detector whatever the flag says. The Int is
            // widened to Long for the configuration.
            return SwitchableConfiguration(
                    isIdleDetectorEnabled && interval > 0,
                    IdleDetectorConfiguration(interval.toLong()))
        }

  protected val aliveMessageConfiguration: SwitchableConfiguration<AliveMessageSubserviceConfiguration>
    get() {
      val interval = loneWorkerAliveInterval
      // Needs both the alive flag and a positive interval, following the same pattern as the idle
      // detector.
      return SwitchableConfiguration(
              isLoneWorkerAlive && interval > 0,
              AliveMessageSubserviceConfiguration(interval.toLong()))
    }

  /**
   * Semicolon separated list of ids stored in [longListText].
   */
  var longList: List<Long>?
    get() {
      // "1;2;3" reads as [1, 2, 3], and null or "" reads as null. Any part that is not a number,
      // such as the empty part in "1;;2", makes toLong throw NumberFormatException.
      return longListText?.takeIf { it.isNotEmpty() }?.split(";")?.map { it.toLong() }
    }
    set(value) {
      // An empty list is stored as "", which reads back as null rather than as an empty list.
      longListText = value?.joinToString(";")
    }

  /**
   * Semicolon separated list of ids stored in [alternateLongListText].
   */
  var alternateLongList: List<Long>?
    get() {
      // Follows the same parsing rules as longList, applied to the alternate text.
      return alternateLongListText?.takeIf { it.isNotEmpty() }?.split(";")?.map { it.toLong() }
    }
    set(value) {
      // Follows the same rule as longList, so an empty list reads back as null.
      alternateLongListText = value?.joinToString(";")
    }

    protected val angleDetectorConfiguration: SwitchableConfiguration<AngleDetectorConfiguration>
        get() {
            // Unlike the other detectors, there is no positive-value check here; the flag alone
            // decides.
            return SwitchableConfiguration(
                    isAngleDetectorEnabled,
                    AngleDetectorConfiguration(
                            angleDetectorTime,
                            angleDetectorMax))
        }

  /**
   * Migrate from an older shared preferences version.
   */
  @Synchronized
  fun migratePreferences(context: Context) {
    // Once the final step below has stored 397, every later call ends here. A null
    // migrationVersion does not match, so migration proceeds.
    if (migrationVersion == 397) {
      return
    }
    // Mode 0 is MODE_PRIVATE. This is the legacy file, separate from the storage the subclass
    // uses.
    val sharedPreferences = context.getSharedPreferences("cz.velverio.tg.app.sharedpreferences", 0)
    // A missing version key reads as 0.
    val versionCode = readIntOrLong(sharedPreferences, "mobileDevice.version.code", 0)
    // Throws IllegalStateException for versions below 149, including a missing key.
    // migrationVersion is then not written, so the next call tries again.
    check(versionCode >= 149) {
      "Failed migration to preferences sanity check! App version required 149, but is $versionCode"
    }
    // Copies legacy keys for versions 149 through 154. Each read uses the current value as its
    // default, so an absent legacy key leaves the current value untouched.
    if (versionCode != 397 && versionCode < 155) {
      Log.i(TAG, "Shared preferences application version $versionCode applying version 155 migrations")
      sharedPreferences.getString("fcm.token", null)?.let { setFcmToken(it) }
      sharedPreferences.getString("location.token", null)?.let { setLocationToken(it) }
      sharedPreferences.getString("location.url", null)?.let { setLocationUrl(it) }
      sharedPreferences.getString("mobileDevice.name", null)?.let { setMobileDeviceName(it) }
      sharedPreferences.getString("mobileDevice.language", null)?.let { languageCode = it }
      // Ids are copied only when positive; the default 0 means the key was absent.
      val mobileDeviceId = sharedPreferences.getLong("mobileDevice.mobileDeviceId", 0L)
      if (mobileDeviceId > 0L) {
        setMobileDeviceId(mobileDeviceId)
      }
      sharedPreferences.getString("location.name", null)?.let { setTenantName(it) }
      val personId = sharedPreferences.getLong("person.id", 0L)
      if (personId > 0L) {
        setPersonId(personId)
      }
      sharedPreferences.getString("theme", null)?.let { themeName = it }
      sharedPreferences.getString("style.buttons.order", null)?.let { buttonsOrder = it }
      // Plain reads like this one overwrite the current value only when the legacy key exists.
      isButtonDisplayNames = sharedPreferences.getBoolean("style.buttons.display_names", isButtonDisplayNames)
      sharedPreferences.getString("mobileDevice.unlockKey", null)?.let { unlockKey = it }
      // "guard.new" wins when present, then the older "guard" key, then the current value.
      isGuardEnabled = sharedPreferences.getBoolean("guard.new", sharedPreferences.getBoolean("guard", isGuardEnabled))
      isLocationPermissionEnforced = sharedPreferences.getBoolean("enforce.permission.location", isLocationPermissionEnforced)
      isPhonePermissionEnforced = sharedPreferences.getBoolean("enforce.permission.phone", isPhonePermissionEnforced)
      isSmsPermissionEnforced = sharedPreferences.getBoolean("enforce.permission.sms", isSmsPermissionEnforced)
      isStoragePermissionEnforced = sharedPreferences.getBoolean("enforce.permission.storage", isStoragePermissionEnforced)
      isCameraPermissionEnforced = sharedPreferences.getBoolean("enforce.permission.camera", isCameraPermissionEnforced)
      isMicrophonePermissionEnforced = sharedPreferences.getBoolean("enforce.permission.microphone", isMicrophonePermissionEnforced)
      isApkPermissionEnforced = sharedPreferences.getBoolean("enforce.permission.apk", isApkPermissionEnforced)
      isWriteSettingsPermissionEnforced = sharedPreferences.getBoolean("enforce.permission.write.settings", isWriteSettingsPermissionEnforced)
      isDndPermissionEnforced = sharedPreferences.getBoolean("enforce.permission.dnd", isDndPermissionEnforced)
      isOverlayPermissionEnforced = sharedPreferences.getBoolean("enforce.permission.overlay", isOverlayPermissionEnforced)
      isWifiKeepOn = sharedPreferences.getBoolean("wifi.keep.on", isWifiKeepOn)
      isApnKeepOn = sharedPreferences.getBoolean("apn.keep.on", isApnKeepOn)
      isBluetoothKeepOn = sharedPreferences.getBoolean("bluetooth.keep.on", isBluetoothKeepOn)
      isDisplayKeepOn = sharedPreferences.getBoolean("display.keep.on", isDisplayKeepOn)
      isUpgradable = sharedPreferences.getBoolean("upgradable", isUpgradable)
      sharedPreferences.getString("update.url", null)?.let { setUpdateUrl(it) }
      sharedPreferences.getString("update.file_path", null)?.let { setUpdateFilePath(it) }
      sharedPreferences.getString("messenger.update.url", null)?.let { setMessengerUpdateUrl(it) }
      sharedPreferences.getString("messenger.update.file_path", null)?.let { setMessengerUpdateFilePath(it) }
      sharedPreferences.getString("sai.url", null)?.let { setSaiUrl(it) }
      sharedPreferences.getString("sai.file_path", null)?.let { setSaiFilePath(it) }
      isLoneWorkerEnabled = sharedPreferences.getBoolean("lone_worker", isLoneWorkerEnabled)
      // The default "alarm" enables the alarm action when the key is absent. "alarm;sms" enables
      // alarm and SMS. Actions are only ever switched on here, never off.
      sharedPreferences.getString("lone_worker.actions", "alarm")?.let { actions ->
        for (action in actions.split(";")) {
          when (action) {
            "alarm" -> setLoneWorkerActionAlarm(true)
            "call" -> setLoneWorkerActionCall(true)
            "sms" -> setLoneWorkerActionSms(true)
            else -> Log.w(TAG, "Unknown lone-worker action $action")
          }
        }
      }
      sharedPreferences.getString("lone_worker.contacts.call", null)?.let { setLoneWorkerContactsCall(it) }
      loneWorkerContactsCallCount = sharedPreferences.getInt("lone_worker.contacts.call.count", loneWorkerContactsCallCount)
      sharedPreferences.getString("lone_worker.contacts.sms", null)?.let { setLoneWorkerContactsSms(it) }
      isLoneWorkerOnlyUser = sharedPreferences.getBoolean("lone_worker.only.user", isLoneWorkerOnlyUser)
      isLoneWorkerOnlyPatrol = sharedPreferences.getBoolean("lone_worker.only.patrol", isLoneWorkerOnlyPatrol)
      isLoneWorkerOnlyBattery = sharedPreferences.getBoolean("lone_worker.only.battery", isLoneWorkerOnlyBattery)
      isLoneWorkerAlive = sharedPreferences.getBoolean("lone_worker.alive", isLoneWorkerAlive)
      // Legacy values stored as long are narrowed to Int.
      loneWorkerAliveInterval = sharedPreferences.getLong("lone_worker.alive.interval", loneWorkerAliveInterval.toLong()).toInt()
      // These keys may hold either type, so they go through readIntOrLong.
      loneWorkerInterval = readIntOrLong(sharedPreferences, "lone_worker.interval", loneWorkerInterval)
      loneWorkerIntervalWarn = readIntOrLong(sharedPreferences, "lone_worker.interval.warn", loneWorkerIntervalWarn)
      isThrowDetectorEnabled = sharedPreferences.getBoolean("accel.throw_detector", isThrowDetectorEnabled)
      // This plain assignment seeds accelWarnInterval; the three minOf steps below can only lower
      // it.
      accelWarnInterval = sharedPreferences.getInt("accel.throw_detector.interval.warn", accelWarnInterval)
      throwDetectorCount = sharedPreferences.getInt("accel.throw_detector.count", throwDetectorCount)
      throwDetectorCountOver = readIntOrLong(sharedPreferences, "accel.throw_detector.count.over", throwDetectorCountOver)
      throwDetectorCountUnder = readIntOrLong(sharedPreferences, "accel.throw_detector.count.under", throwDetectorCountUnder)
      throwDetectorThresholdLow = sharedPreferences.getInt("accel.throw_detector.threshold.low", throwDetectorThresholdLow)
      throwDetectorThresholdHigh = sharedPreferences.getInt("accel.throw_detector.threshold.high", throwDetectorThresholdHigh)
      isIdleDetectorEnabled = sharedPreferences.getBoolean("accel.idle_detector", isIdleDetectorEnabled)
      // Keeps the smallest warning interval seen so far. For example, throw 30, idle 20, angle 45
      // and fall 25 end as 20. Reordering these steps would change the result, since the first one
      // replaces and the others lower.
      accelWarnInterval = minOf(sharedPreferences.getInt("accel.idle_detector.interval.warn", accelWarnInterval), accelWarnInterval)
      idleDetectorInterval = sharedPreferences.getLong("accel.idle_detector.interval", idleDetectorInterval.toLong()).toInt()
      isAngleDetectorEnabled = sharedPreferences.getBoolean("accel.angle_detector", isAngleDetectorEnabled)
      accelWarnInterval = minOf(sharedPreferences.getInt("accel.angle_detector.interval.warn", accelWarnInterval), accelWarnInterval)
      angleDetectorTime = sharedPreferences.getLong("accel.angle_detector.time", angleDetectorTime.toLong()).toInt()
      // Stored as a float and truncated, so 12.7 becomes 12.
      angleDetectorMax = sharedPreferences.getFloat("accel.angle_detector.max", angleDetectorMax.toFloat()).toInt()
      isFallDetectorEnabled = sharedPreferences.getBoolean("accel.fall_detector", isFallDetectorEnabled)
      accelWarnInterval = minOf(sharedPreferences.getInt("accel.fall_detector.interval.warn", accelWarnInterval), accelWarnInterval)
      fallDetectorBound = sharedPreferences.getInt("accel.fall_detector.bound", fallDetectorBound)
      // old GPS intervals were stored in seconds, new ones are in minutes
      val chargingIntervalSeconds = sharedPreferences.getLong("gps.interval.charging", gpsChargingInterval * 60L)
      // The default is the current minutes times 60, so an absent key converts back to the same
      // value. 300 s becomes 5 and 90 s becomes 1, since the conversion truncates. Anything up to
      // 0 becomes 0, and values under 60 s also end as 0.
      gpsChargingInterval = if (chargingIntervalSeconds <= 0L) 0 else TimeUnit.SECONDS.toMinutes(chargingIntervalSeconds).toInt()
      val intervalSeconds = sharedPreferences.getLong("gps.interval", gpsInterval * 60L)
      // The same seconds-to-minutes rule as the charging interval, written with the condition
      // inverted.
      gpsInterval = if (intervalSeconds > 0L) TimeUnit.SECONDS.toMinutes(intervalSeconds).toInt() else 0
      isThermoAttachmentEnabled = sharedPreferences.getBoolean("attachments.thermo", isThermoAttachmentEnabled)
      isHwAlarmButton = sharedPreferences.getBoolean("hw.alarm_button", isHwAlarmButton)
      isPatrolManualStart = sharedPreferences.getBoolean("patrol.manual_start", isPatrolManualStart)
      isRequirePinLogoutEnabled = sharedPreferences.getBoolean("require.pin.logout", isRequirePinLogoutEnabled)
      isBluetoothPatrol = sharedPreferences.getBoolean("bluetooth.patrol", isBluetoothPatrol)
      isGpsEnabled = sharedPreferences.getBoolean("gps", isGpsEnabled)
      isGpsPatrolOnly = sharedPreferences.getBoolean("gps.patrol_only", isGpsPatrolOnly)
      isSoundVolumeRemote = sharedPreferences.getBoolean("sound.volume.remote", isSoundVolumeRemote)
      soundVolume = sharedPreferences.getInt("sound.volume", soundVolume)
      isPhoneCallLongPress = sharedPreferences.getBoolean("phone.call.long_press", isPhoneCallLongPress)
      isPhoneCallWhitelist = sharedPreferences.getBoolean("phone.call.whitelist", isPhoneCallWhitelist)
      val patrolTagId = sharedPreferences.getLong("last.patrol_tag.id", 0L)
      // Any nonzero id is copied, negative ones included.
      if (patrolTagId != 0L) {
        setLastPatrolTagId(patrolTagId)
      }
      // old attendance values were stored in milliseconds, new ones are in minutes
      val attendanceTimeoutMs = sharedPreferences.getLong("attendance.timeout", TimeUnit.MINUTES.toMillis(attendanceTimeout.toLong()))
      // Legacy milliseconds are truncated to whole minutes, so 900000 becomes 15. The default
      // converts the current minutes to milliseconds, so an absent key round-trips unchanged.
      attendanceTimeout = TimeUnit.MILLISECONDS.toMinutes(attendanceTimeoutMs).toInt()
      // Copies only the raw names. Unknown names are caught later by the getters, which fall back
      // to defaults.
      sharedPreferences.getString("tag.creation_behavior", tagCreationBehaviorName)?.let { tagCreationBehaviorName = it }
      sharedPreferences.getString("tag.creation_type", tagCreationTypeName)?.let { tagCreationTypeName = it }
      isAttendanceTypeless = sharedPreferences.getBoolean("attendance.typeless", isAttendanceTypeless)
      // The gap was stored as an Int of milliseconds. The current minutes are converted to
      // milliseconds as the default and then back to minutes.
      attendanceMinGap = TimeUnit.MILLISECONDS.toMinutes(
        sharedPreferences.getInt("attendance.min_gap", TimeUnit.MINUTES.toMillis(attendanceMinGap.toLong()).toInt()).toLong()
      ).toInt()
      isRefreshOnDemand = sharedPreferences.getBoolean("refreshOnDemand", isRefreshOnDemand)
      sharedPreferences.getString("phone.contacts", phoneContacts)?.let { phoneContacts = it }
      isCapabilityAssets = sharedPreferences.getBoolean("capability.assets", isCapabilityAssets)
      standaloneTaskCount = sharedPreferences.getInt("standalone_task.count", standaloneTaskCount)
      queueCount = sharedPreferences.getInt("queue.count", queueCount)
      // Runs after setUpdateFilePath has copied the path above. The legacy entry is cleared, and
      // apply writes it asynchronously.
      sharedPreferences.getString("update.file_path", null)?.let { filePath ->
        sharedPreferences.edit().putString("update.file_path", null).apply()
        // delete returns false when the file no longer exists. The result is only logged.
        val deleted = File(filePath).delete()
        Log.i(TAG, "delete old update file: $deleted")
      }
    }
    // Tracked separately from the legacy block, so this conversion runs once for every device that
    // reaches this point, whatever its app version.
    if (fallDetectorMigrationVersion < 1) {
      // The version is recorded before the bound changes, so the multiplication cannot be applied
      // twice.
      fallDetectorMigrationVersion = 1
      Log.i(TAG, "migrate fall detector bound: multiply by 100")
      // A stored 7 becomes 700. Zero or negative bounds are left as they are.
      if (fallDetectorBound > 0) {
        fallDetectorBound = fallDetectorBound * 100
      }
    }
    // Must stay last: a migration that throws earlier is retried on the next call.
    migrationVersion = 397
  }

  /**
   * Disables Lone worker guard.
   */
  fun disableGuard() {
    // Only this class can write the guard flag, because its setter is protected; subclass users go
    // through these two methods.
    isGuardEnabled = false
  }

  /**
   * Enables Lone worker guard.
   */
  fun enableGuard() {
    isGuardEnabled = true
  }

  /**
   * Whether Lone worker is ready for start.
   */
  val isLoneWorkerAllowed: Boolean
    get() = isPaired && (!isLoneWorkerOnlyUser || isPersonServerIdSet) &&
        (!isLoneWorkerOnlyBattery || chargingState != true) &&
        (!isLoneWorkerOnlyPatrol || isPatrolRunning)

  /**
   * The getter and setter map between Locale and the stored language code.
   */
  var locale: Locale
    /**
     * [languageCode] property as [Locale] object.
     */
    get() {
            // The code is used only as a language, with no country part.
            return Locale(languageCode)
        }
        set(value) {
            // Only the language part is kept, so Locale("cs", "CZ") is stored as "cs".
            languageCode = value.language
        }

  /**
   * Stores server authentication details such as URL of web application, an
   * authentication token and ID of the mobile device. If the battery value is
   * known, it is stored as the last sent battery value.
   *
   * @param v pairing credentials
   * @throws IllegalStateException if mobile device is already paired
   */
  @Synchronized
  fun setPairingCredentials(v: PairingCredentials) {
    // Pairing must be cleared elsewhere before new credentials can be stored. @Synchronized
    // serialises this check-and-write with migratePreferences on the same instance.
    if (isPaired) {
      throw IllegalStateException("Cannot override pairing credentials")
    }

    // The last sent battery value is recorded only when the battery value is known.
    batteryValue?.let { setBatteryLastSentValue(it) }

    // These setters are abstract and protected, so only this method and the migration write
    // connection details.
    setLocationUrl(v.serverUrl)
    setLocationToken(v.accessToken)
    setMobileDeviceId(v.mobileServerId)
    setWebsocketUrl(Regex("^(http)[s]?://").replaceRegexGroup(v.serverUrl, 1, "ws") + "/push-system/")
  }

  protected val loneWorkerButtonConfiguration: SwitchableConfiguration<LoneworkerButtonSubserviceConfiguration>
    get() {
      // Read once so the check and the configuration agree. The button subservice is enabled only
      // with a positive interval.
      val interval = loneWorkerInterval
      return SwitchableConfiguration(
              isLoneWorkerEnabled && interval > 0,
              LoneworkerButtonSubserviceConfiguration(interval.toLong())
      )
    }
    /**
     * Sets preferred Push system.
     * Enables Websocket messaging system only when [PushSystem.WEBSOCKET] is chosen.
     * @param pushSystem preferred push system
     */
    fun setPushSystem(pushSystem: PushSystem) {
        // Any push system other than WEBSOCKET turns websocket messaging off.
        setWebsocketEnabled(pushSystem == PushSystem.WEBSOCKET)
    }

  fun shouldTrackGps(): Boolean {
    // A null chargingState counts as not charging, so BATTERY mode tracks in that case and CHARGER
    // mode does not. Any other gpsMode, null included, never tracks. A running patrol blocks
    // tracking when a patrol stop is required.
    return isPaired &&
        (!isRemoteOnly || isPersonServerIdSet) &&
        (gpsMode == "ALWAYS" ||
            (gpsMode == "BATTERY" && chargingState != true) ||
            (gpsMode == "CHARGER" && chargingState == true)) &&
        (!isPatrolStopRequired || !isPatrolRunning)
  }

  abstract var isLocationPermissionEnforced: Boolean

  /**
   * Base64 text behind unlockKeyBytes.
   */
  protected abstract var unlockKey: String?

  abstract var isMicrophonePermissionEnforced: Boolean

  /**
   * Written by the migration from the legacy store.
   */
  abstract var standaloneTaskCount: Int

  abstract var isOverlayPermissionEnforced: Boolean

  /**
   * Supplies the STREAM_MUSIC entry of mappedValues; subclasses and the migration can write it.
   */
  abstract var soundVolume: Int
    protected set

  abstract var isPhonePermissionEnforced: Boolean

  /**
   * Tag creation behavior name backed value.
   */
  protected abstract var tagCreationBehaviorName: String

  abstract var isSoundVolumeRemote: Boolean
    protected set

  abstract var isSmsPermissionEnforced: Boolean

  /**
   * Tag creation type name backed value.
   */
  protected abstract var tagCreationTypeName: String

  abstract var isStoragePermissionEnforced: Boolean

  abstract var isWriteSettingsPermissionEnforced: Boolean

  abstract fun setTenantName(v: String)

  abstract var isFallDetectorEnabled: Boolean
    protected set

  /**
   * The enum name read and written through theme.
   */
  protected abstract var themeName: String

  /**
   * Read-only flag, included in hasAnyEnforcedPermission.
   */
  abstract val isEnforceScheduleExactAlarm: Boolean

  /**
   * Units changed once through the fall-detector migration step, which multiplies stored values by
   * 100.
   */
  abstract var fallDetectorBound: Int
    protected set

  /**
   * Values below 1 trigger the fall-detector bound multiplication in migratePreferences.
   */
  abstract var fallDetectorMigrationVersion: Int
    protected set

  abstract var isGpsEnabled: Boolean
    protected set

  /**
   * Clamped to 0..100 when the throw detector configuration is built.
   */
  abstract var throwDetectorCount: Int
    protected set

  /**
   * Stored in minutes; legacy seconds are converted during migration.
   */
  abstract var gpsChargingInterval: Int
    protected set

  abstract var isGpsPatrolOnly: Boolean
    protected set

  abstract var isThrowDetectorEnabled: Boolean
    protected set

  abstract var throwDetectorThresholdHigh: Int
    protected set

  abstract var isIdleDetectorEnabled: Boolean
    protected set

  abstract var throwDetectorThresholdLow: Int
    protected set

  abstract var throwDetectorCountOver: Int
    protected set

  abstract var throwDetectorCountUnder: Int
    protected set

  abstract var idleDetectorInterval: Int
    protected set

  abstract var isButtonDisplayNames: Boolean
    protected set

  abstract var languageCode: String
    protected set

  abstract var buttonsOrder: String
    protected set

  abstract var isDisplayKeepOn: Boolean
    protected set

  abstract var isLoneWorkerEnabled: Boolean
    protected set

  abstract var isGuardEnabled: Boolean
    protected set

  /**
   * Stored in minutes, like gpsChargingInterval.
   */
  abstract var gpsInterval: Int
    protected set

  abstract var isLoneWorkerAlive: Boolean
    protected set

  /**
   * Zero or negative values disable the alive message configuration.
   */
  abstract var loneWorkerAliveInterval: Int
    protected set

  abstract var isAngleDetectorEnabled: Boolean
    protected set

  abstract var loneWorkerContactsCallCount: Int
    protected set

  abstract var isWifiKeepOn: Boolean
    protected set

  abstract var angleDetectorMax: Int
    protected set

  /**
   * Zero or negative values disable the lone-worker button configuration.
   */
  abstract var loneWorkerInterval: Int
    protected set

  abstract var loneWorkerIntervalWarn: Int
    protected set

  /**
   * Warning interval shared by the accelerometer detectors.
   */
  abstract var accelWarnInterval: Int
    protected set

  abstract var angleDetectorTime: Int
    protected set

  abstract var isApnKeepOn: Boolean
    protected set

  abstract var isLoneWorkerOnlyPatrol: Boolean
    protected set

  abstract var isLoneWorkerOnlyUser: Boolean
    protected set

  abstract var isLoneWorkerOnlyBattery: Boolean
    protected set

  abstract var isUpgradable: Boolean
    protected set

  abstract var isPatrolManualStart: Boolean
    protected set

  abstract var isThermoAttachmentEnabled: Boolean
    protected set

  abstract var isHwAlarmButton: Boolean
    protected set

  /**
   * Null until the first migration. migratePreferences compares it with 397 and writes 397 at the
   * end.
   */
  abstract var migrationVersion: Int?

  /**
   * Enables/Disables Websocket messaging system.
   */
  protected abstract fun setWebsocketEnabled(enabled: Boolean)

  /**
   * Websocket URL of the server.
   */
  protected abstract fun setWebsocketUrl(url: String)

  protected abstract fun setLocationUrl(url: String)

  /**
   * Authentication token of mobile device.
   */
  protected abstract fun setLocationToken(token: String)

  protected abstract fun setMobileDeviceId(id: Long)

  /**
   * Migration passes only nonzero ids.
   */
  abstract fun setLastPatrolTagId(id: Long?)

  /**
   * Name of mobile device.
   */
  abstract fun setMobileDeviceName(name: String)

  /**
   * ID of the person with whom mobile device is associated.
   */
  abstract fun setPersonId(id: Long?)

  abstract fun setUpdateUrl(url: String)

  abstract fun setUpdateFilePath(path: String)

  abstract fun setMessengerUpdateUrl(url: String)

  abstract fun setMessengerUpdateFilePath(path: String)

  abstract fun setSaiUrl(url: String?)

  abstract fun setSaiFilePath(path: String)

  /**
   * Called from setPairingCredentials only when batteryValue is known.
   */
  abstract fun setBatteryLastSentValue(value: Int)

  protected abstract fun setLoneWorkerActionAlarm(enabled: Boolean)

  protected abstract fun setLoneWorkerActionCall(enabled: Boolean)

  protected abstract fun setLoneWorkerActionSms(enabled: Boolean)

  protected abstract fun setLoneWorkerContactsCall(contacts: String)

  protected abstract fun setLoneWorkerContactsSms(contacts: String)

  abstract var isBluetoothKeepOn: Boolean
    protected set

  abstract var isBluetoothPatrol: Boolean
    protected set

  abstract var isPhoneCallLongPress: Boolean
    protected set

  abstract var isApkPermissionEnforced: Boolean

  abstract var isCameraPermissionEnforced: Boolean

  abstract var isDndPermissionEnforced: Boolean

  abstract val isRemoteOnly: Boolean

  /**
   * Null stands for an unknown charging state, which the GPS and lone-worker checks treat as not
   * charging.
   */
  abstract val chargingState: Boolean?

  abstract val isEnforcePermissionDcimCameraDirectory: Boolean

  abstract val isEnforceAccessibilityServicesApiInfo: Boolean

  abstract val isBluetoothPermissionEnforced: Boolean

  /**
   * Compared against "ALWAYS", "BATTERY" and "CHARGER" in shouldTrackGps.
   */
  abstract val gpsMode: String?

  abstract val isPaired: Boolean

  abstract var isRequirePinLogoutEnabled: Boolean
    protected set

  /**
   * When true, a running patrol stops GPS tracking.
   */
  abstract val isPatrolStopRequired: Boolean

  abstract var isPhoneCallWhitelist: Boolean
    protected set

  abstract var isRefreshOnDemand: Boolean
    protected set

  abstract var isAttendanceTypeless: Boolean

  abstract var isCapabilityAssets: Boolean

  abstract var queueCount: Int

  abstract val isPatrolRunning: Boolean

  /**
   * Needed for GPS tracking on remote-only devices and for lone-worker use limited to a user.
   */
  abstract val isPersonServerIdSet: Boolean

  /**
   * JSON object text mapping form names to Long ids, parsed by getFormDefinitionsMappingsMap.
   */
  abstract val formDefinitions: String?

  abstract val batteryValue: Int?

  abstract var phoneContacts: String?
    protected set

  /**
   * Attendance timeout in minutes.
   */
  abstract var attendanceTimeout: Int

  /**
   * Minimal attendance gap in minutes.
   */
  abstract var attendanceMinGap: Int

  /**
   * Notification sound volume level.
   */
  abstract val soundVolumeLevel: Int

  /**
   * Serialized list backing [longList].
   */
  abstract var longListText: String?

  /**
   * Serialized list backing [alternateLongList].
   */
  abstract var alternateLongListText: String?

}
