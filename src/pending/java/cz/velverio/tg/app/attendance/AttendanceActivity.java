/*
 * Records attendance from NFC card reads. Each tag id is matched to exactly one non-deleted
 * Person. In simple mode the read is rate-limited. Otherwise it needs the IN/OUT state picked on
 * the main fragment, which reports it through StateListener into mState. A sound plays, the
 * person's state is updated, an UploadableAttendance row is stored and handed to the upload
 * service, and a local log row is added. The tabs (main, optional status, log) are bound to a
 * ViewPager2 through the injected AttendanceAdapter. Leaving a tab clears mState. A separate path
 * turns off guard mode with a one-time unlock password.
 */
package cz.velverio.tg.app.attendance;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.viewpager2.widget.ViewPager2;

import com.activeandroid.query.Select;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import cz.velverio.tg.R;
import cz.velverio.tg.app.WatchdogSubservice;
import cz.velverio.tg.app.activity.BaseActivity;
import cz.velverio.tg.app.activity.NfcHelper;
import cz.velverio.tg.app.activity.RegisterActivity;
import cz.velverio.tg.app.attendance.model.AttendanceLog;
import cz.velverio.tg.app.attendance.model.UploadableAttendance;
import cz.velverio.tg.app.dto.MobileDeviceLogEntryDto;
import cz.velverio.tg.app.model.Person;
import cz.velverio.tg.app.model.UnlockRequest;
import cz.velverio.tg.app.utils.UploadableUtils;
import dagger.android.AndroidInjection;
import cz.velverio.tg.common.prefs.Preferences;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class AttendanceActivity extends BaseActivity implements AttendanceMainFragment.StateListener {

    private static final String TAG = AttendanceActivity.class.getName();

    @Inject
    public Preferences preferences;

    @Inject
    public WatchdogSubservice watchdogSubservice;

    @Inject
    public AttendanceAdapter attendanceAdapter;

    /**
     * MediaPlayer.create returns null when it fails, so every use and release of these players
     * checks for null first.
     */
    private MediaPlayer mLoginMediaPlayer;
    private MediaPlayer mLogoutMediaPlayer;
    private MediaPlayer mErrorMediaPlayer;

    private final NfcHelper mNfcHelper = new NfcHelper();
    /**
     * Null until the main fragment reports a choice, and set back to null whenever a tab is
     * unselected. In full mode a null value rejects the read. In simple mode it may still be null
     * when it is stored.
     */
    private AttendanceMainFragment.State mState;

    public ViewPager2 viewPager;
    public TabLayout tabLayout;

    /**
     * Static so any caller can add a log row. A null state leaves orderType and tag unset on the
     * new row.
     */
    public static void addAttendanceLog(Date time, AttendanceMainFragment.State state, String message) {
        AttendanceLog attendanceLog = new AttendanceLog();
        attendanceLog.time = time;
        attendanceLog.message = message;
        if (state != null) {
            attendanceLog.orderType = state.inOrOut();
            attendanceLog.tag = state.name();
        }
        attendanceLog.create();

        // After inserting the new record, keep only the 20 newest records in the DB
        int n = 0;
        // All rows are loaded newest first and trimmed in Java. With 23 rows, the three oldest are
        // deleted.
        List<AttendanceLog> attendanceLogs = new Select()
                .from(AttendanceLog.class)
                .orderBy("Time DESC")
                .execute();
        for (AttendanceLog al : attendanceLogs) {
            // Pre-increment makes n count from 1, so the 21st row is the first to be deleted.
            if (++n > 20) {
                al.delete();
            }
        }
    }

    private void readNfc(Intent intent) {
        String tagId = mNfcHelper.readTagId(intent);
        // Also reached from onCreate with the launch intent, so an intent that yields no tag id
        // just returns without any message.
        if (tagId == null) {
            return;
        }

        // Find the associated Person based on the used attendance card
        List<Person> persons = new Select()
                .from(Person.class)
                .where("DeletedAt is null AND AttendanceCardTagId = ?", tagId)
                .execute();
        // Only persons with DeletedAt null are matched, so a card still assigned to a soft-deleted
        // person counts as unassigned.
        if (persons.isEmpty()) {
            Log.i(TAG, "there is no person with attendance card " + tagId);
            Toast.makeText(this, R.string.attendance_error_person_none, Toast.LENGTH_SHORT).show();
            return;
        }
        if (persons.size() > 1) {
            Log.i(TAG, "there are " + persons.size() + " persons with attendance card " + tagId);
            // Builds a comma-separated list of names for the toast and drops the trailing ", ".
            // For example, "Ann Lee" and "Bo Kim" gives "Ann Lee, Bo Kim".
            StringBuilder sb = new StringBuilder();
            for (Person p : persons) {
                sb.append(p.getFullName()).append(", ");
            }
            // Always true here, because at least two persons each appended ", ".
            if (sb.length() > 1) {
                sb.delete(sb.length() - 2, sb.length());
            }
            // A 70-character list is cut to its first 55 characters, and "..." is added, giving 58
            // characters.
            if (sb.length() > 55) {
                sb.delete(55, sb.length());
                sb.append("...");
            }
            Toast.makeText(this, getString(R.string.attendance_error_person_many, sb.toString()), Toast.LENGTH_LONG).show();
            return;
        }

        // We have found ... a single person
        Person person = persons.get(0);

        // Simple mode needs no selected state, but it rejects a read that comes too soon after the
        // person's last state change.
        if (mPersistence.preferences.isSimpleAttendance()) {
            // Prevent too frequent status updates and issue a nice explanation message
            int attendanceMinimumGap = mPersistence.preferences.settings.getInt("attendanceMinimumGap", 10); // 10 min by default
            // A person with no timestamp is treated as epoch 0, so their first read is never
            // blocked.
            long lastStateTime = person.attendanceStateTimestamp != null ? person.attendanceStateTimestamp : 0;
            // With a 10-minute gap and a last change at 09:00:00, any read before 09:10:00 plays
            // the error sound and is rejected.
            if (lastStateTime + TimeUnit.MINUTES.toMillis(attendanceMinimumGap) > System.currentTimeMillis()) {
                if (mErrorMediaPlayer != null) {
                    mErrorMediaPlayer.start();
                }
                // The gap picks the plural form and is also the format argument.
                Toast.makeText(this, getResources().getQuantityString(
                        R.plurals.attendance_early, attendanceMinimumGap, attendanceMinimumGap), Toast.LENGTH_SHORT).show();
                return;
            }
            // Play the login sound by default
            if (mLoginMediaPlayer != null) {
                mLoginMediaPlayer.start();
            }
        } else {
            // Full mode needs the IN/OUT choice from the main fragment. Without it no state is
            // changed and nothing is uploaded.
            if (mState == null) {
                Log.i(TAG, "no selected state");
                if (mErrorMediaPlayer != null) {
                    mErrorMediaPlayer.start();
                }
                Toast.makeText(this, R.string.attendance_error_state, Toast.LENGTH_SHORT).show();
                return;
            }

            // Play the desired sound
            if (mState == AttendanceMainFragment.State.IN) {
                if (mLoginMediaPlayer != null) {
                    mLoginMediaPlayer.start();
                }
            } else {
                if (mLogoutMediaPlayer != null) {
                    mLogoutMediaPlayer.start();
                }
            }
        }

        // Runs for both modes, passing whatever mState holds together with the watchdog
        // subservice's attendance observer.
        person.updateAttendanceState(mState, watchdogSubservice.attendanceObserver);

        // The row is persisted with create() before it is passed to the upload service, and its
        // type stays null when no state is selected.
        UploadableAttendance uploadableAttendance = new UploadableAttendance(mPersistence.getPrincipal());
        uploadableAttendance.person = person;
        uploadableAttendance.type = mState == null ? null : mState.toAttendanceType();
        uploadableAttendance.create();

        UploadableUtils.startUploadService(this, uploadableAttendance);

        // The log entry uses the device time and the person's full name, not the tag id.
        addAttendanceLog(new Date(), mState, person.getFullName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so BaseActivity and this class have their injected
        // fields when setup starts.
        AndroidInjection.inject(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance);

        viewPager = findViewById(R.id.pager);
        tabLayout = findViewById(R.id.tab_layout);

        final View backButton = findViewById(R.id.butBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AttendanceActivity.this.finish();
            }
        });

        // Tabs, adapter and mediator are set up only when an action bar exists. Without one the
        // pager gets no adapter.
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            tabLayout.addTab(tabLayout.newTab().setText(R.string.attendance_tab_main));
            // The status tab exists only outside simple mode, matching the adapter's item count of
            // 2 or 3.
            if (!preferences.isSimpleAttendance()) {
                tabLayout.addTab(tabLayout.newTab().setText(R.string.attendance_tab_status));
            }
            tabLayout.addTab(tabLayout.newTab().setText(R.string.attendance_tab_log));
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            viewPager.setAdapter(attendanceAdapter);

            TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    viewPager.setCurrentItem(tab.getPosition());
                }

                // Switching tabs drops the selected state and resets all three fragments, so a
                // choice made on the main tab is never carried into a later read after a tab
                // change.
                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    mState = null;
                    attendanceAdapter.resetAll();
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            };

            tabLayout.addOnTabSelectedListener(onTabSelectedListener);
            new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> {
                // Two items means simple mode: 0 is main and 1 is log. Otherwise 0 is main, 1 is
                // status and 2 is log, the same order AttendanceAdapter.createFragment uses.
                if (attendanceAdapter.getItemCount() == 2) {
                    switch (position) {
                        case 0:
                            tab.setText(R.string.attendance_tab_main);
                            break;
                        case 1:
                            tab.setText(R.string.attendance_tab_log);
                            break;
                    }
                } else {
                    switch (position) {
                        case 0:
                            tab.setText(R.string.attendance_tab_main);
                            break;
                        case 1:
                            tab.setText(R.string.attendance_tab_status);
                            break;
                        case 2:
                            tab.setText(R.string.attendance_tab_log);
                            break;
                    }
                }
            }).attach();
        }

        mLoginMediaPlayer = MediaPlayer.create(this, R.raw.login);
        mLogoutMediaPlayer = MediaPlayer.create(this, R.raw.logout);
        mErrorMediaPlayer = MediaPlayer.create(this, R.raw.error);

        readNfc(getIntent()); // otherwise the activity will miss NFC tags that started it
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.attendance, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // Each player is released once here, after which it must not be started again.
        if (mLoginMediaPlayer != null) mLoginMediaPlayer.release();
        if (mLogoutMediaPlayer != null) mLogoutMediaPlayer.release();
        if (mErrorMediaPlayer != null) mErrorMediaPlayer.release();
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Tag reads that arrive while the activity already exists come through here rather than
        // through onCreate.
        readNfc(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        if (id == R.id.action_info) {
            // Builds the info text from the application context and the persistence object, then
            // shows it as a dialog.
            final String info = RegisterActivity.companion.buildInfo(getApplicationContext(), mPersistence);
            showInfoDialog("fragment_dialog_info", getString(R.string.info_dialog_title), info, 1);
            return true;
        } else if (id == R.id.action_exit) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Foreground dispatch is on only between onResume and onPause, so it is turned off before
        // the pause completes and turned on after the resume.
        mNfcHelper.disableForegroundDispatch(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mNfcHelper.enableForegroundDispatch(this);
    }

    @Override
    public void onStateChangeListener(AttendanceMainFragment.State state) {
        // Called by the main fragment through StateListener. The last value received is what the
        // next card read uses.
        mState = state;
    }

    /**
     * The checks run in a fixed order: reject a password already stored, reject an invalid one,
     * store the password, then turn guard mode off. Storing it before unlocking means the same
     * password is refused next time. Both rejections show the same toast and queue an INFO log
     * with the password.
     */
    public void unlockGuardMode(String password) {
        // Check if the same password was already used in the past
        List<UnlockRequest> usedRequests = new Select()
                .from(UnlockRequest.class)
                .where("Password = ?", password)
                .execute();

        if (!usedRequests.isEmpty()) {
            Toast.makeText(this, R.string.error_unauthorized, Toast.LENGTH_SHORT).show();
            UploadableUtils.enqueueLog(this, mPersistence.getPrincipal(), MobileDeviceLogEntryDto.MobileDeviceLogLevel.INFO, "unlock", "already used password " + password);
            return;
        }

        // Check the one-time unlock password
        if (!isValidUnlockPassword(mPersistence.getUnlockPassword(), password)) {
            Toast.makeText(this, R.string.error_unauthorized, Toast.LENGTH_SHORT).show();
            UploadableUtils.enqueueLog(this, mPersistence.getPrincipal(), MobileDeviceLogEntryDto.MobileDeviceLogLevel.INFO, "unlock", "invalid password " + password);
            return;
        }

        // Record the usage of the password
        UnlockRequest usedRequest = new UnlockRequest();
        usedRequest.createdAt = System.currentTimeMillis();
        usedRequest.password = password;
        usedRequest.create();

        // Actually deactivate the guard mode
        UploadableUtils.enqueueMobileDeviceProperty(this, mPersistence.getPrincipal(), "ui-guard", Boolean.toString(false));
        mPersistence.setGuardMode(false);

        Toast.makeText(this, R.string.guard_unlock_success, Toast.LENGTH_SHORT).show();
    }
}
