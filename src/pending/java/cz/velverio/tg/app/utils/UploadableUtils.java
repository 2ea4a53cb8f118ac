package cz.velverio.tg.app.utils;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.AlarmManagerCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cz.velverio.location.ObservableLocationApiClient;
import cz.velverio.tg.app.attachments.model.Attachment;
import cz.velverio.tg.app.attachments.model.UploadableAttachment;
import cz.velverio.tg.app.dto.MobileDeviceLogEntryDto;
import cz.velverio.tg.app.model.CheckpointInstance;
import cz.velverio.tg.app.model.FormInstance;
import cz.velverio.tg.app.model.MobileDeviceAlarm;
import cz.velverio.tg.app.model.PatrolInstance;
import cz.velverio.tg.app.model.PatrolTag;
import cz.velverio.tg.app.model.Principal;
import cz.velverio.tg.app.model.Uploadable;
import cz.velverio.tg.app.model.UploadableAlarm;
import cz.velverio.tg.app.model.UploadableGps;
import cz.velverio.tg.app.model.UploadableLog;
import cz.velverio.tg.app.model.UploadableLogin;
import cz.velverio.tg.app.model.UploadableMobileDeviceAlarm;
import cz.velverio.tg.app.model.UploadableMobileDeviceProperty;
import cz.velverio.tg.app.model.UploadableMobileDeviceUpdate;
import cz.velverio.tg.app.model.UploadablePatrolCheck;
import cz.velverio.tg.app.model.UploadablePatrolStop;
import cz.velverio.tg.app.model.UploadablePatrolTagEvent;
import cz.velverio.tg.app.model.UploadableUnknownPatrolTagEvent;
import cz.velverio.tg.app.service.UploadService;
import cz.velverio.tg.common.prefs.Preferences;

import io.reactivex.functions.Consumer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers that build an uploadable, fill it from the caller's data and queue it for
 * UploadService. Priorities set here range from -1 for logs, through 0 and 1, up to 2 for
 * high-priority attachments. Builders that set none keep the uploadable's default.
 */
public class UploadableUtils {

    private static final String TAG = "cz.velverio.tg.app.utils.UploadableUtils";

    /**
     * Announces a queued uploadable and starts the upload service
     *
     * @param uploadable uploadable we wish to get processed in background
     */
    public static void startUploadService(Context context, @NonNull Uploadable uploadable) {
        // A null context ends the call with only a warning. No broadcast is sent and the service
        // is not started.
        if (context == null) {
            Log.w(TAG, "context is null");
            return;
        }

        // broadcast a queue count update
        LocalBroadcastManager.getInstance(context).c(
                new Intent("queue_filter_count")
                        .putExtra("count", 1));

        // The service receives only the class name and priority, not the uploadable itself, so
        // every caller here calls create() first. The simple class name tells the service the kind
        // of uploadable, so renaming a subclass changes what it receives.
        Intent intent = new Intent(context, UploadService.class);
        intent.putExtra("class", uploadable.getClass().getSimpleName());
        intent.putExtra("priority", uploadable.priority);

        // Starting a service from the background can throw IllegalStateException on newer Android
        // versions. The failure is only logged, and the earlier create() is not undone.
        try {
            context.startService(intent);
        } catch (IllegalStateException e) {
            Log.w(TAG, "Cannot start UploadService in background");
        }
    }

    /** Enqueues mobile device alarm object */
    public static void enqueueAlarm(@NonNull Context context,
                                    @NonNull final Preferences preferences,
                                    final String text,
                                    final MobileDeviceAlarm.Type type,
                                    final boolean includeGps) {
        final Principal principal = new Principal(preferences);
        final UploadableAlarm uploadable = new UploadableAlarm(principal);
        uploadable.priority = 1;
        uploadable.type = text;
        uploadable.mobileDeviceAlarmType = type;
        // Without GPS the alarm is created and started with no location wait. With GPS it is
        // stored as waiting for a location first.
        if (!includeGps) { // does not have gps, enqueue
            uploadable.create();
            startUploadService(context, uploadable);
        } else { // enqueue uploadable and update location
            enqueueWithLocation(context, preferences, uploadable);
        }
    }

    /**
     * Normal-priority attachment. It always goes through enqueueWithLocation, so even with GPS
     * tracking off it is briefly marked as waiting before that method clears the mark.
     */
    public static void enqueueAttachment(@NonNull Context context,
                                         @NonNull final Preferences preferences,
                                         @NonNull Attachment attachment) {
        final Principal principal = new Principal(preferences);
        final UploadableAttachment uploadable = new UploadableAttachment(principal);
        uploadable.priority = 0;
        uploadable.attachment = attachment;
        // immediately try to update the uploadable with a gps location, if available and if enabled
        enqueueWithLocation(context, preferences, uploadable);
    }

    /**
     * Same as enqueueAttachment except for priority 2, the highest value set in this class.
     */
    public static void enqueueAttachmentHighPriority(@NonNull Context context,
                                                     @NonNull final Preferences preferences,
                                                     @NonNull Attachment attachment) {
        final Principal principal = new Principal(preferences);
        final UploadableAttachment uploadable = new UploadableAttachment(principal);
        uploadable.priority = 2;
        uploadable.attachment = attachment;
        // immediately try to update the uploadable with a gps location, if available and if enabled
        enqueueWithLocation(context, preferences, uploadable);
    }

    /**
     * Enqueues gps object and starts the uploading service
     *
     * @param location gps location to upload, if available
     * @param tag patrol tag whose location is used when no location is given
     */
    public static void enqueueGps(@NonNull Context context,
                                  final Principal principal,
                                  final PatrolInstance patrolInstance,
                                  final Location location,
                                  final PatrolTag tag) {
        // No priority is set, so GPS records keep the uploadable's default.
        final UploadableGps uploadable = new UploadableGps(principal);
        uploadable.mobileDeviceId = principal.getMobileDeviceServerId();
        uploadable.patrolInstance = patrolInstance;
        // A device location wins over the tag position. Tag positions are sent with accuracy 0 and
        // carry the tag's server id. With neither input, nothing is created and the service is not
        // started.
        if (location != null) {
            // set data using obtained gps location and not patrol tag
            uploadable.latitude = location.getLatitude();
            uploadable.longitude = location.getLongitude();
            uploadable.accuracy = location.getAccuracy();
        } else if (tag != null) {
            // use patrol tag location instead
            uploadable.latitude = tag.latitude;
            uploadable.longitude = tag.longitude;
            uploadable.accuracy = 0.f;
            uploadable.patrolTagServerId = tag.serverId;
        } else {
            Log.e(TAG, "no location or tag");
            return;
        }

        uploadable.create();
        startUploadService(context, uploadable);
    }

    /**
     * Enqueues logs as a log database object and starts the uploading service.
     */
    public static void enqueueLog(@NonNull Context context,
                                  final Principal principal,
                                  final MobileDeviceLogEntryDto.MobileDeviceLogLevel level,
                                  final String logTag,
                                  final String message) {
        final UploadableLog uploadable = new UploadableLog(principal);
        // -1 is below every other priority set in this class.
        uploadable.priority = -1; // set lower priority
        uploadable.mobileDeviceId = principal.getMobileDeviceServerId();
        uploadable.level = level;
        uploadable.tag = logTag;
        uploadable.message = message;
        uploadable.create();
        startUploadService(context, uploadable);
    }

    /**
     * Enqueues a login message to uploadable queue and starts the uploading service
     */
    public static void enqueueLogin(@NonNull Context context,
                                    @NonNull final Principal principal) {
        // Logins are created with the default priority and no location wait.
        final UploadableLogin uploadable = new UploadableLogin(principal);
        uploadable.create();
        startUploadService(context, uploadable);
    }

    /**
     * Enqueues mobile device alarm object and starts the uploading service
     *
     * @param context context
     * @param preferences application preferences
     * @param mobileDeviceAlarm actual alarm linked to this uploadable
     * @param patrolInstance attach a patrolInstance if available
     * @param patrolTag attach a patrolTag if available
     * @param location optionally attach a location
     * @param queueUpdate whether to enqueue location update using the single location listeners.
     *                    This will override @param location and upload with the updated location instead.
     */
    public static void enqueueMobileDeviceAlarm(@NonNull Context context,
                                                @NonNull final Preferences preferences,
                                                final MobileDeviceAlarm mobileDeviceAlarm,
                                                final PatrolInstance patrolInstance,
                                                final PatrolTag patrolTag,
                                                final Location location,
                                                final boolean queueUpdate) {
        final Principal principal = new Principal(preferences);
        final UploadableMobileDeviceAlarm uploadable = new UploadableMobileDeviceAlarm(principal);
        uploadable.priority = 1;
        uploadable.mobileDeviceAlarm = mobileDeviceAlarm;
        uploadable.patrolInstance = patrolInstance;
        uploadable.patrolTag = patrolTag;
        // if queueUpdate is true then enqueue uploadable and start location update
        if (queueUpdate) {
            enqueueWithLocation(context, preferences, uploadable);
            return;
        }
        // if location parameter is not null and gps is enabled, attach it to the current uploadable
        if (location != null && preferences.isGpsTrackingEnabled()) {
            // set location waiting timestamp to null, because we already have location information
            uploadable.locationWaitingTimestamp = null;
            uploadable.latitude = location.getLatitude();
            uploadable.longitude = location.getLongitude();
            uploadable.accuracy = location.getAccuracy();
        }
        // When GPS tracking is off, a supplied location is dropped and the record is created
        // without coordinates.
        uploadable.create();
        startUploadService(context, uploadable);
    }

    /**
     * Enqueues patrol check object and starts the uploading service.
     */
    public static void enqueuePatrolCheck(@NonNull Context context,
                                          @NonNull final Preferences preferences,
                                          final CheckpointInstance checkpointInstance,
                                          final PatrolTag patrolTag,
                                          final FormInstance formInstance) {
        final Principal principal = new Principal(preferences);
        final UploadablePatrolCheck uploadable = new UploadablePatrolCheck(principal);
        uploadable.checkpointInstance = checkpointInstance;
        uploadable.formInstance = formInstance;
        // patrolTag must be non-null here. Stored tag coordinates take precedence over a device
        // fix and are sent with accuracy 0. A tag missing either coordinate falls back to the
        // device location.
        if (patrolTag.latitude != null && patrolTag.longitude != null) {
            String message = "[gps] use tag location: " + patrolTag.latitude + ", " + patrolTag.longitude;
            uploadable.latitude = patrolTag.latitude;
            uploadable.longitude = patrolTag.longitude;
            uploadable.accuracy = 0.0f;
            uploadable.create();
            startUploadService(context, uploadable);
        } else {

            // immediately try to update the uploadable with a gps location, if available and if enabled
            enqueueWithLocation(context, preferences, uploadable);
        }
    }

    public static void enqueuePatrolStop(@NonNull Context context,
                                         @NonNull final Principal principal,
                                         final PatrolInstance patrolInstance) {
        // Without a patrol instance, nothing is created or sent.
        if (patrolInstance == null) {
            Log.e(TAG, "patrol instance is null");
            return;
        }

        final UploadablePatrolStop uploadable = new UploadablePatrolStop(principal);
        uploadable.patrolInstance = patrolInstance;
        uploadable.create();
        startUploadService(context, uploadable);
    }

    /**
     * Enqueues a patrol tag event.
     * Once the event is in the queue, it tries to get the current device location,
     * or uploads right away.
     *
     * @param type Event type
     * @param patrolTag A patrol tag instance the event attaches to
     */
    public static void enqueuePatrolTagEvent(@NonNull Context context,
                                             @NonNull final Preferences preferences,
                                             final String type,
                                             final @NonNull PatrolTag patrolTag) {
        final Principal principal = new Principal(preferences);
        final UploadablePatrolTagEvent uploadable = new UploadablePatrolTagEvent(principal);
        uploadable.type = type;
        uploadable.patrolTag = patrolTag;
        // Cleared explicitly, so tag events carry the tag but no patrol instance.
        uploadable.patrolInstance = null;
        // immediately try to update the uploadable with a gps location, if available and if enabled
        enqueueWithLocation(context, preferences, uploadable);
    }

    /**
     * Enqueues a mobile device property
     */
    public static void enqueueMobileDeviceProperty(@NonNull Context context,
                                                   @NonNull final Principal principal,
                                                   final String name,
                                                   final String value) {
        final UploadableMobileDeviceProperty uploadable = new UploadableMobileDeviceProperty(principal);
        // The device id is copied from the principal at enqueue time.
        uploadable.mobileDeviceId = principal.getMobileDeviceServerId();
        uploadable.name = name;
        uploadable.value = value;
        uploadable.create();
        startUploadService(context, uploadable);
    }

    /**
     * Enqueues an unknown patrol tag event.
     *
     * @param preferences application preferences
     * @param tagId id of the unknown tag
     */
    public static void enqueueUnknownPatrolTagEvent(@NonNull Context context,
                                                    @NonNull final Preferences preferences,
                                                    final String tagId) {
        final Principal principal = new Principal(preferences);
        final UploadableUnknownPatrolTagEvent uploadable = new UploadableUnknownPatrolTagEvent(principal);
        // tagId is stored as given. The event goes through the same location wait as known tag
        // events.
        uploadable.tagId = tagId;
        // immediately try to update the uploadable with a gps position, if available and if enabled
        enqueueWithLocation(context, preferences, uploadable);
    }

    /** Enqueues update to mobile device objects and starts the upload service */
    public static void enqueueMobileDeviceUpdate(@NonNull Context context,
                                                 @NonNull final Principal principal,
                                                 final String jsonMetricsData) {
        final UploadableMobileDeviceUpdate uploadable = new UploadableMobileDeviceUpdate(principal);
        uploadable.mobileDeviceId = principal.getMobileDeviceServerId();
        // The JSON is stored as given. enqueueDeviceInfo is one caller that builds it.
        uploadable.json = jsonMetricsData;
        uploadable.create();
        startUploadService(context, uploadable);
    }

    /**
     * Enqueues device metrics update
     *
     * @param context context
     * @param preferences app preferences
     * @param approximateBatteryLevel when false and a battery level is stored, the stored level is sent
     *                                instead of the current one
     * @param sendFcmPushInfo whether to attach fcm push registration info
     */
    public static void enqueueDeviceInfo(@NonNull Context context,
                                         @NonNull final Preferences preferences,
                                         final boolean approximateBatteryLevel,
                                         final boolean sendFcmPushInfo) {

        // check battery
        IntentFilter batteryFilter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
        Utils.Battery battery = null;
        // registerReceiver with a null receiver returns the last sticky battery broadcast without
        // registering anything, so nothing needs unregistering. A null result means no such
        // broadcast exists.
        Intent batteryIntent = context.registerReceiver(null, batteryFilter);
        if (batteryIntent == null) {
            Log.e("cz.velverio.tg.app.utils.Utils", "no battery status intent");
        } else {
            int status = batteryIntent.getIntExtra("status", -1);
            // Status 2 and 5 are the Android charging and full values, so a full battery also
            // counts as charging.
            boolean charging = status == 2 || status == 5;
            int level = batteryIntent.getIntExtra("level", -1);
            int scale = batteryIntent.getIntExtra("scale", -1);
            battery = new Utils.Battery();
            // The level is scaled to a percentage with integer division. For example, level 45 on
            // scale 50 gives 90.
            battery.level = level * 100 / scale;
            battery.charging = charging;
        }
        // Without battery data the method stops before touching preferences, and no metrics are
        // enqueued.
        if (battery == null) {
            Log.e(TAG, "battery is null");
            return;
        }

        Integer lastBatteryState = preferences.getBatteryLevel();
        // The stored level replaces the current reading only when approximateBatteryLevel is
        // false. Otherwise the current reading is sent and also stored for later calls. For
        // example, with stored 80, current 60 and false, 80 is sent and 80 stays stored.
        if (!approximateBatteryLevel && lastBatteryState != null) {
            // report the stored battery state
            battery.level = lastBatteryState;
        } else {
            preferences.setBatteryLevel(battery.level);
        }

        // update preferences
        preferences.setBatteryCharging(battery.charging);

        // gather metrics
        JSONObject metrics = new JSONObject();
        // A JSONException stops filling metrics but is only printed. The partly filled object is
        // still enqueued below.
        try {
            metrics.put("appVersion", "3.28.15");
            metrics.put("rawAppVersion", 204);
            metrics.put("apiVersion", Build.VERSION.SDK_INT);
            metrics.put("manufacturer", Build.MANUFACTURER);
            metrics.put("model", Build.MODEL);
            metrics.put("battery", battery.level);
            metrics.put("charging", battery.charging ? "true" : "false");
            metrics.put("signalStrength", String.valueOf(Utils.getSignalStrength(context)));

            // info about whether messenger app is installed and its version
            final PackageManager packageManager = context.getPackageManager();
            PackageInfo messengerPackageInfo;
            // The two messenger fields are added together or not at all.
            try {
                messengerPackageInfo = packageManager.getPackageInfo("app.touchguard.messenger", 0);
                metrics.put("messengerAppVersion", messengerPackageInfo.versionName);
                metrics.put("messengerRawAppVersion", messengerPackageInfo.versionCode);
            } catch (PackageManager.NameNotFoundException e) {
                // we just want to check if messenger is installed, so ignore the exception and don't add metrics data
            }

            // push registration data
            if (sendFcmPushInfo) {
                // Push fields are added only on request. The registration id is read from
                // preferences at this moment.
                metrics.put("pushType", "FCM");
                metrics.put("pushRegistrationId", preferences.getPushRegistrationId());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // update preferences
        preferences.setReportedBatteryLevel(battery.level);

        // A fresh Principal is built from preferences here, after all the preference updates
        // above.
        final Principal principal = new Principal(preferences);
        UploadableUtils.enqueueMobileDeviceUpdate(context, principal, metrics.toString());
    }

    /**
     * Enqueues the uploadable, starts the upload service and requests a location update for it
     */
    public static void enqueueWithLocation(@NonNull Context context,
                                           @NonNull final Preferences preferences,
                                           final Uploadable uploadable) {
        // set up location timestamp and enqueue this uploadable object right away
        uploadable.locationWaitingTimestamp = System.currentTimeMillis();
        // The timestamp is set before create() so the stored record is marked as waiting for a
        // location from the start. Enqueueing happens before any fix is requested, so the record
        // is queued even if no location ever arrives.
        uploadable.create();
        startUploadService(context, uploadable);

        // With tracking disabled, the waiting mark is cleared at once, so the uploadable is not
        // held for a location.
        if (preferences.isGpsTrackingEnabled()) { // gps is enabled, so try to obtain a location for the uploadable
            // check gps permissions again, they may not be granted
            int permissionCheckFine = AlarmManagerCompat.h(context, ACCESS_FINE_LOCATION);
            int permissionCheckCoarse = AlarmManagerCompat.h(context, ACCESS_COARSE_LOCATION);
            // Either permission is enough. The method stops only when both fine and coarse are
            // denied.
            if (permissionCheckCoarse != PackageManager.PERMISSION_GRANTED && permissionCheckFine != PackageManager.PERMISSION_GRANTED) {
                Log.w(TAG, "missing gps tracking permissions for uploadable with gps location");
                return;
            }
            // obtain a single location and set it to the uploadable
            ObservableLocationApiClient observableLocationApiClient = new ObservableLocationApiClient(context);
            long forcedInterval = 0L;
            ObservableLocationApiClient.getSingleLocation(observableLocationApiClient, forcedInterval, null, 3)
                    .subscribe((Consumer<Location>) location -> {
                                String message = "Gps location " + location;
                                // Fixes from a provider named "fake" are ignored. The uploadable
                                // keeps waiting until completion or an error clears the mark.
                                if (!"fake".equals(location.getProvider())) {
                                    uploadable.updateLocation(location.getLongitude(),
                                            location.getLatitude(),
                                            location.getAccuracy());
                                }
                            },
                            (Consumer<Throwable>) throwable -> {
                                // Both the error and completion handlers clear the waiting mark,
                                // so the upload stops waiting whether or not a location was
                                // applied.
                                Log.e(TAG, "failed to obtain single highly accurate gps", throwable);
                                uploadable.updateLocationWaitingTimestamp(null);
                            },
                            () -> uploadable.updateLocationWaitingTimestamp(null));
        } else {
            // update location timestamp to null, so the job doesn't wait for a location update anymore
            uploadable.updateLocationWaitingTimestamp(null);
        }
    }
}
