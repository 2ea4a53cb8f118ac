/*
 * Shows stored attendance log entries in a list, newest first. onCreateView queries every
 * AttendanceLog row once through ActiveAndroid and copies the result into an array. It hands that
 * array to LogAdapter, which binds each entry's time, state icon and message into a row held by a
 * LogViewHolder. The icon comes from parsing the entry's tag with
 * AttendanceMainFragment.State.parse, so only tags equal to a State constant name get an icon.
 */
package cz.velverio.tg.app.attendance;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.activeandroid.query.Select;

import cz.velverio.tg.R;
import cz.velverio.tg.app.attendance.model.AttendanceLog;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Attendance log screen.
 */
public class AttendanceLogFragment extends Fragment {
    /**
     * Kept so reset() can ask the list to redraw; it stays null until onCreateView has run.
     */
    private LogAdapter logAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_attendance_log, container, false);
        // Time DESC puts the newest entry first; the query runs on the calling thread, and its
        // result is a fixed snapshot.
        List<AttendanceLog> logs = new Select()
                .from(AttendanceLog.class)
                .orderBy("Time DESC")
                .execute();
        logAdapter = new LogAdapter(getActivity(), logs.toArray(new AttendanceLog[logs.size()]));

        ListView listView = (ListView) view.findViewById(android.R.id.list);
        listView.setAdapter(logAdapter);
        return view;
    }

    /**
     * Reset fragment UI.
     */
    public void reset() {
        // Guards against calls made before onCreateView. It redraws rows from the array loaded
        // when the view was created and does not query the database again.
        if (logAdapter != null)
            logAdapter.notifyDataSetChanged();
    }

    /**
     * LogAdapter class used in the attendance log ListView.
     */
    public class LogAdapter extends ArrayAdapter<AttendanceLog> {
        private final Context context;
        private final AttendanceLog[] data;
        /**
         * The pattern gives a four-digit year, month and day, then 24-hour hours and minutes, in
         * the device's default locale.
         */
        private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

        /**
         * Creates a new LogAdapter.
         *
         * @param context The Context where the LogAdapter is created
         * @param data    An array of AttendanceLog instances displayed in the list
         */
        public LogAdapter(Context context, AttendanceLog[] data) {
            // Passing the same array to the superclass makes the adapter's count equal
            // data.length, so getView's position always indexes data within bounds.
            super(context, R.layout.listitem_attendance_log, data);
            this.context = context;
            this.data = data;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            LogViewHolder holder = null;

            // convertView is null only when the ListView has no recycled row to offer. The new row
            // stores its holder as the tag, so later reuses skip the findViewById lookups.
            if (row == null) {
                LayoutInflater inflater = ((LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE));
                row = inflater.inflate(R.layout.listitem_attendance_log, parent, false);
                holder = new LogViewHolder(row);
                row.setTag(holder);
            } else {
                holder = (LogViewHolder) row.getTag();
            }

            AttendanceLog log = data[position];
            // A null or unrecognised tag gives null and leaves the icon blank. For example, tag
            // "IN" shows the sign-in icon in the in color, and any OUT variant uses the out color.
            AttendanceMainFragment.State state = AttendanceMainFragment.State.parse(log.tag);
            holder.tvDate.setText(sdf.format(log.time));
            if (state != null) {
                holder.tvIcon.setText(getString(state.getResourceIconId()));
                holder.tvIcon.setTextColor(getResources().getColor(state.getResourceColorId()));
            } else {
                // Clearing is needed because a recycled row may still show the previous entry's
                // icon.
                holder.tvIcon.setText("");
            }
            holder.tvMessage.setText(log.message);

            return row;
        }
    }

    /**
     * Holds the three text views of one log row, so they are looked up once per inflated row.
     */
    public static class LogViewHolder {
        public final TextView tvDate;
        public final TextView tvIcon;
        public final TextView tvMessage;

        public LogViewHolder(View view) {
            tvDate = (TextView) view.findViewById(R.id.tvDate);
            tvIcon = (TextView) view.findViewById(R.id.tvIcon);
            tvMessage = (TextView) view.findViewById(R.id.tvMessage);
        }
    }
}
