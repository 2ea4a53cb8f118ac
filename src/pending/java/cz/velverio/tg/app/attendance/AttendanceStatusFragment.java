/*
 * Lists people who have an attendance card, with an icon for each person's current attendance
 * state. onCreateView loads the matching Person rows once through ActiveAndroid and copies them
 * into an array. It gives that array to PersonAdapter, whose getView binds the icon, its color and
 * the full name into a row held by a PersonViewHolder.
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
import cz.velverio.tg.app.model.Person;

import java.util.List;

/**
 * Main Attendance status screen.
 */
public class AttendanceStatusFragment extends Fragment {
    /**
     * Kept for reset(); it stays null until onCreateView has run.
     */
    private PersonAdapter personAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_attendance_status, container, false);
        // Keeps only people not marked deleted who hold a card tag, sorted by last name. The list
        // is a snapshot taken when the view is created.
        List<Person> people = new Select()
                .from(Person.class)
                .where("DeletedAt is null")
                .and("AttendanceCardTagId is not null")
                .orderBy("LastName")
                .execute();
        personAdapter = new PersonAdapter(getActivity(), people.toArray(new Person[people.size()]));

        ListView listView = (ListView) view.findViewById(android.R.id.list);
        listView.setAdapter(personAdapter);
        return view;
    }

    /**
     * Reset fragment UI.
     */
    public void reset() {
        // Redraws rows from the loaded array only. People added or removed since onCreateView
        // appear only after the view is created again.
        if (personAdapter != null)
            personAdapter.notifyDataSetChanged();
    }

    /**
     * PersonAdapter class used in the people list ListView.
     */
    public class PersonAdapter extends ArrayAdapter<Person> {
        private final Context context;
        private final Person[] data;

        /**
         * Creates a new PersonAdapter.
         *
         * @param context The Context where the PersonAdapter is created
         * @param data    An array of Person instances displayed in the list
         */
        public PersonAdapter(Context context, Person[] data) {
            // The array given to the superclass sets the adapter's count, which keeps position
            // within data.
            super(context, R.layout.listitem_person, data);
            this.context = context;
            this.data = data;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            PersonViewHolder holder = null;

            // Inflates a row and attaches a holder only when no recycled row is offered; otherwise
            // it reuses the holder stored in the tag.
            if (row == null) {
                LayoutInflater inflater = ((LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE));
                row = inflater.inflate(R.layout.listitem_person, parent, false);
                holder = new PersonViewHolder(row);
                row.setTag(holder);
            } else {
                holder = (PersonViewHolder) row.getTag();
            }

            Person person = data[position];
            // A missing state leaves the icon empty, which also clears any icon left on a recycled
            // row. Otherwise IN shows the in color and every other state the out color.
            if (person.attendanceState != null) {
                holder.tvIcon.setText(getString(person.attendanceState.getResourceIconId()));
                holder.tvIcon.setTextColor(getResources().getColor(person.attendanceState.getResourceColorId()));
            } else {
                holder.tvIcon.setText("");
            }
            holder.tvName.setText(person.getFullName());

            return row;
        }
    }

    /**
     * Caches the icon and name views of one person row, so they are looked up once per inflated
     * row.
     */
    public static class PersonViewHolder {
        public final TextView tvIcon;
        public final TextView tvName;

        public PersonViewHolder(View view) {
            tvIcon = (TextView) view.findViewById(R.id.tvIcon);
            tvName = (TextView) view.findViewById(R.id.tvName);
        }
    }
}
