/*
 * ViewPager2 adapter that supplies the attendance tabs. It has two pages in simple mode (main,
 * log) and three otherwise (main, status, log). It keeps one instance of each fragment and returns
 * that same instance every time a position is requested. The main fragment is passed in, while the
 * status and log fragments are created with the adapter. resetAll clears all three.
 */
package cz.velverio.tg.app.attendance;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import cz.velverio.tg.common.prefs.Preferences;

public class AttendanceAdapter extends FragmentStateAdapter {

    private final Context context;
    /**
     * Created once per adapter, so every request for the status or log position returns the same
     * object.
     */
    private final AttendanceStatusFragment statusFragment = new AttendanceStatusFragment();
    private final AttendanceLogFragment logFragment = new AttendanceLogFragment();
    private final AttendanceMainFragment mainFragment;
    private final Preferences preferences;

    public AttendanceAdapter(Context context, AppCompatActivity activity, Preferences preferences, AttendanceMainFragment mainFragment) {
        super(activity);
        this.context = context;
        this.preferences = preferences;
        this.mainFragment = mainFragment;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // The mode is read from preferences on every call. A position outside 0 to 1 in simple
        // mode, or outside 0 to 2 otherwise, throws IllegalStateException.
        if (preferences.isSimpleAttendance()) {
            if (position == 0) {
                return mainFragment;
            } else if (position == 1) {
                return logFragment;
            }
        } else {
            if (position == 0) {
                return mainFragment;
            } else if (position == 1) {
                return statusFragment;
            } else if (position == 2) {
                return logFragment;
            }
        }
        throw new IllegalStateException("unknown position " + position);
    }

    @Override
    public int getItemCount() {
        // Computed live, so a change to the simple-attendance setting changes the page count the
        // next time the pager asks.
        return preferences.isSimpleAttendance() ? 2 : 3;
    }

    /**
     * All three fragments are reset, including the status fragment in simple mode, even though it
     * is not shown there.
     */
    public void resetAll() {
        mainFragment.reset();
        statusFragment.reset();
        logFragment.reset();
    }

}
