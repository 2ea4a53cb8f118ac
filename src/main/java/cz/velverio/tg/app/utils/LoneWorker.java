/*
 * Assembles the lone-worker alarm SMS and sends it to each configured contact. createLoneWorkerSms
 * reads the person id, contacts and tenant name from preferences, then loads the person through
 * PersonDao. It builds an SmsContent holding the person, the tenant name, the last Bluetooth tag
 * sighting and, when permission allows, a location. Sending runs on the Android main thread, and
 * errors in loading or building are logged and recorded in Crashlytics. The returned Disposable
 * can cancel a pending send; null means nothing was started.
 */
package cz.velverio.tg.app.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.util.Log;

import androidx.core.content.PermissionChecker;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import cz.velverio.location.GpsListener;
import cz.velverio.location.ObservableLocationApiClient;
import cz.velverio.tg.app.dao.PersonDao;
import cz.velverio.tg.app.model.PatrolTag;
import cz.velverio.tg.app.model.Person;
import cz.velverio.tg.common.prefs.Contact;
import cz.velverio.tg.common.prefs.Preferences;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;

public abstract class LoneWorker {
    static String getTag() {
        return TAG;
    }

    private static final String TAG = LoneWorker.class.getName();

    @SuppressWarnings("unchecked")
    public static Disposable createLoneWorkerSms(Preferences prefs, final PersonDao personDao,
                                                 final Context context,
                                                 final Location lastLocation, final GpsListener locationState) {
        // get person to which the sms belongs
        Long personId = prefs.getPersonServerId();
        // Without a logged-in person nothing is subscribed, so callers must cope with a null
        // Disposable.
        if (personId == null) {
            Log.e(TAG, "Requesting lone-worker SMS creation without logged in person");
            return null;
        }

        // get contacts to which the sms is sent
        final List<Contact> smsContacts = Contact.Companion.parseContacts(prefs.getLoneWorkerSmsContacts());

        // Read before the asynchronous chain starts; a null tenant name later becomes an empty
        // message string.
        final String tenantName = prefs.getTenantName();

        // Nothing runs until the subscribe call below. If findByServerId signals an error, the
        // content is never built and the error consumer receives it.
        return personDao
                .findByServerId(personId) // get the person asynchronously
                .flatMap(
                        new Function<Person, Single<SmsContent>>() {
                            @Override
                            public Single<SmsContent> apply(@io.reactivex.annotations.NonNull Person person) {

                                // A single SmsContent is filled here and shared with the location
                                // lambda, which sets its location before that same instance is
                                // emitted.
                                final SmsContent content = new SmsContent();
                                content.timestamp = System.currentTimeMillis();
                                content.message = tenantName != null ? tenantName : "";
                                content.person = person;
                                // add bluetooth data if available
                                Long lastPatrolTagId = prefs.getLastPatrolTagId();
                                // Bluetooth details are added only when the stored tag id still
                                // resolves to an undeleted tag whose beaconLastCheck is positive;
                                // otherwise btName and btTimestamp keep their SmsContent defaults.
                                if (lastPatrolTagId != null) {
                                    PatrolTag lastPatrolTag = DbUtils.getPatrolTagById(lastPatrolTagId);
                                    if (lastPatrolTag != null) {
                                        long ts = lastPatrolTag.beaconLastCheck;
                                        if (ts > 0) {
                                            content.btName = lastPatrolTag.name != null ? lastPatrolTag.name : "";
                                            content.btTimestamp = ts;
                                        }
                                    }
                                }

                                // Created before the permission check, but used only on the branch
                                // that fetches a new fix.
                                ObservableLocationApiClient locationClient = new ObservableLocationApiClient(context, locationState);
                                String coarsePermission = Manifest.permission.ACCESS_COARSE_LOCATION;
                                int coarseResult = PermissionChecker.checkSelfPermission(context, coarsePermission);
                                String finePermission = Manifest.permission.ACCESS_FINE_LOCATION;
                                int fineResult = PermissionChecker.checkSelfPermission(context, finePermission);

                                // Either coarse or fine permission is enough to try for a
                                // location; with neither, the message is sent without one.
                                if (coarseResult == PackageManager.PERMISSION_GRANTED || fineResult == PackageManager.PERMISSION_GRANTED) {
                                    // A location from the "fake" provider is reused as is, instead
                                    // of asking the client for a new fix.
                                    if (lastLocation != null && "fake".equals(lastLocation.getProvider())) { // reuse the fake Location object
                                        content.location = lastLocation;
                                        return Single.just(content);
                                    } else {
                                        // onErrorComplete turns a failed fix into an empty
                                        // completion, so toSingle(content) still emits the content
                                        // without a location. A successful fix is attached before
                                        // emitting.
                                        return locationClient.getLocation().onErrorComplete() // get location fix asynchronously, or none in time
                                                .map(
                                                        new Function<Location, SmsContent>() {
                                                            @Override
                                                            public SmsContent apply(@io.reactivex.annotations.NonNull Location location) {
                                                                content.location = location;
                                                                return content;
                                                            }
                                                        }
                                                )
                                                .toSingle(content); // fallback to SmsContent without Location
                                    }
                                } else {
                                    Log.w(LoneWorker.getTag(), "missing gps tracking permissions for sms message");
                                    return Single.just(content);
                                }
                            }
                        }
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<SmsContent>() {
                            @Override
                            public void accept(@io.reactivex.annotations.NonNull SmsContent content) {
                                // send the content to every contact
                                for (Contact smsContact : smsContacts) {
                                    // Each contact gets its own attempt and its own buildMessage
                                    // call, so one failure doesn't stop the rest. An
                                    // IllegalArgumentException is only logged; an
                                    // IllegalStateException goes to Crashlytics.
                                    try {
                                        SmsUtils.sendSms(
                                                smsContact.getNumber(),
                                                content.buildMessage()
                                        );
                                    } catch (IllegalArgumentException e) {
                                        Log.e(LoneWorker.getTag(), "Can't send SMS to lone-worker contact", e);
                                    } catch (IllegalStateException e) {
                                        FirebaseCrashlytics.getInstance().recordException(e);
                                    }
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            // Receives errors from the person lookup or from building the content.
                            // Send failures are caught inside the loop above and never arrive
                            // here.
                            @Override
                            public void accept(@io.reactivex.annotations.NonNull Throwable e) {
                                FirebaseCrashlytics.getInstance().recordException(e);
                                Log.e(LoneWorker.getTag(), "An exception occurred during processing lone-worker alarm SMS", e);
                            }
                        }
                );
    }
}
