/*
 * Debug screen that lists every row of each ActiveAndroid model class in
 * MyApplication.modelClasses, grouped by class in an expandable list. populateList queries each
 * class and labels its group with a zero-padded row count and the class name. It then sorts the
 * labels and gives them, with the rows, to the inner adapter. The list is rebuilt on each resume
 * and on each click of the count button, which shows the total number of rows. Tapping a row
 * deletes it from the database, but the screen only changes once populateList runs again.
 */
package cz.velverio.tg.app.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.activeandroid.Model;
import com.activeandroid.query.Select;

import cz.velverio.tg.R;
import cz.velverio.tg.app.MyApplication;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

public class DebugDbList extends AppCompatActivity {

    public static final String className = DebugDbList.class.getName();

    /**
     * Adapter over a fixed snapshot: groupNames sets the group order, and each name is a key to
     * its row list in childItems. Every name must have an entry in childItems, because getChild
     * and getChildrenCount call methods on the looked-up list without checking it.
     */
    public class CustomExpandableListAdapter extends BaseExpandableListAdapter {

        public Context context;
        public List<String> groupNames;
        public HashMap<String, List<Model>> childItems;

        public CustomExpandableListAdapter(Context context, List<String> groupNames, HashMap<String, List<Model>> childItems) {
            this.context = context;
            this.groupNames = groupNames;
            this.childItems = childItems;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // Finds the group's list by its title, then indexes into it. The list view only asks
            // for positions below getChildrenCount.
            return this.childItems.get(this.groupNames.get(groupPosition)).get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Ids are just positions, which matches hasStableIds returning false. The same id can
            // refer to a different row after a rebuild.
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

            final Model child = (Model) this.getChild(groupPosition, childPosition);

            // Reuses a recycled convertView when one is passed and inflates debug_db_item only for
            // new rows. The text and click listener are set again each time, so a recycled view
            // acts on the row it now shows.
            if (convertView == null) {
                LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = layoutInflater.inflate(R.layout.debug_db_item, null);
            }

            TextView expandedListTextView = convertView
                    .findViewById(R.id.expandedListItem);
            // The row text is whatever the model's toString returns.
            expandedListTextView.setText(child.toString());

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletes the row from the database only. The adapter's list still holds the
                    // model, so it stays on screen until populateList runs again, for example
                    // through the count button.
                    child.delete();
                }
            });

            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Returns the size of the list stored for the group's title. An empty table gives 0,
            // so its group has no children.
            return this.childItems.get(this.groupNames.get(groupPosition)).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return this.groupNames.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return this.groupNames.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            String listTitle = (String) getGroup(groupPosition);
            if (convertView == null) {
                LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = layoutInflater.inflate(R.layout.debug_db_group, null);
            }
            TextView listTitleTextView = convertView
                    .findViewById(R.id.listTitle);
            // Group titles are bold to set them apart from the rows.
            listTitleTextView.setTypeface(null, Typeface.BOLD);
            listTitleTextView.setText(listTitle);
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    public final void populateList() {
        // Keys are the labelled group titles and values are the rows loaded for each class.
        HashMap<String, List<Model>> expandableListDetail = new HashMap<>();

        ExpandableListView expandableListView = findViewById(R.id.expandableListView);

        int count = 0;
        // Each registered class gets one query for all of its rows. An empty table still produces
        // a group, labelled for example "00 Asset", with no children.
        for (Class clazz : MyApplication.modelClasses) {
            List<Model> models = new Select().from(clazz).execute();

            // The sum over all classes becomes the count button's label.
            count += models.size();
            // The count prefix, padded to at least two digits, lets the sorted groups order by row
            // count, then name, e.g. "05 Patrol" before "12 Asset"; Locale.US keeps the digits ASCII.
            expandableListDetail.put(String.format(Locale.US, "%02d", models.size()) + " " + clazz.getSimpleName(), models);
        }
        Button countButton = findViewById(R.id.count);
        countButton.setText(String.valueOf(count));

        // Each click re-runs populateList, which reloads every class, builds a new adapter and
        // attaches this listener again.
        countButton.setOnClickListener( new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                populateList();
            }
        });

        // A TreeSet sorts the group keys by numeric count, then text, because HashMap key order is
        // not defined.
        TreeSet<String> sortedTitles = new TreeSet<String>(new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                // Parsing the prefix up to the first space compares counts as numbers. So "100
                // Asset" sorts after "99 Patrol", where plain string order would put it first.
                int d = Integer.compare(Integer.parseInt(a.substring(0, a.indexOf(' '))),
                        Integer.parseInt(b.substring(0, b.indexOf(' '))));
                // Equal counts fall back to string order, which amounts to class-name order here.
                // Two different keys never compare as 0, so the TreeSet drops no group.
                return d != 0 ? d : a.compareTo(b);
            }
        });
        // Adding the HashMap's keys to the TreeSet puts them in sorted order. The ArrayList copy
        // gives the adapter access by index.
        sortedTitles.addAll(expandableListDetail.keySet());
        List<String> expandableListTitle = new ArrayList<String>(sortedTitles);
        // Each call builds a new adapter over the new snapshot and replaces the previous one.
        ExpandableListAdapter expandableListAdapter = new CustomExpandableListAdapter(DebugDbList.this, expandableListTitle, expandableListDetail);
        expandableListView.setAdapter(expandableListAdapter);
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
            }
        });

        expandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {
            }
        });

        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                return false;
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String mn = "onCreate";

        String message = "-- " + mn + "(" + savedInstanceState + ") --";
        setContentView(R.layout.debug_db_list);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Filling the list in onResume rather than onCreate reloads the rows each time the screen
        // comes back to the foreground.
        populateList();
    }

}
