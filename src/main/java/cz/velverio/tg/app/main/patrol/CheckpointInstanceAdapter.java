/*
 * Shows a patrol's checkpoints in one ListView, with each checkpoint row followed by rows for its
 * tasks, all built from one shared row layout in which either the checkpoint or the task section
 * is shown. The constructor flattens the checkpoints into items and reads colours and text sizes
 * from the theme. getView then styles each row by whether it belongs to the patrol's previous
 * checkpoint, which it looks up once and keeps in prevCheckpoint. Task checkbox state comes from
 * the task's completedAt and from TaskCheckboxListener, clicks are reported back to that listener,
 * and checkpoints with forms in formsByTag get a button that opens them through openForms.
 */
package cz.velverio.tg.app.main.patrol;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import cz.velverio.tg.app.FormExtensions;
import cz.velverio.tg.app.R;
import cz.velverio.tg.app.model.CheckpointInstance;
import cz.velverio.tg.app.model.FormDefinition;
import cz.velverio.tg.app.model.PatrolTag;
import cz.velverio.tg.app.model.TaskInstance;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CheckpointInstanceAdapter extends ArrayAdapter<Object> {

    private final Fragment fragment;
    /**
     * Flattened rows in which each CheckpointInstance is followed directly by its taskInstances,
     * e.g. [C1, T1a, T1b, C2, T2a]; getCheckpointPosition relies on this order.
     */
    private final List items;
    private final TaskCheckboxListener listener;
    /**
     * Maps a patrol tag's serverId to a List of FormDefinition; a missing key or an empty list
     * hides that checkpoint's form button.
     */
    private final Map formsByTag;

    private final int currentBackgroundColor;
    private final int currentTaskBackgroundColor;
    private final int defaultBackgroundColor;
    private final int checkedTextColor;
    private final int defaultTextColor;

    private int defaultTextSize = 16;
    private int currentTextSize = 20;

    /**
     * Filled on the first bind and never cleared, so the highlighted checkpoint stays fixed for
     * the adapter's life unless getPrevCheckpoint returned null.
     */
    private CheckpointInstance prevCheckpoint = null;

    public CheckpointInstanceAdapter(
            Fragment fragment,
            List checkpoints,
            Map formsByTag,
            TaskCheckboxListener listener) {
        // The base class gets no data; getCount and getItem read items instead, so items is the
        // only source of rows.
        super(fragment.getContext(), android.R.layout.simple_list_item_1);
        this.fragment = fragment;
        this.items = new ArrayList();
        this.formsByTag = formsByTag;
        this.listener = listener;

        // add checkpoint and its tasks
        for (Object obj : checkpoints) {
            // Every element of checkpoints must be a CheckpointInstance, or this cast throws.
            // Later changes to that list do not reach items.
            CheckpointInstance checkpointInstance = (CheckpointInstance) obj;
            items.add(checkpointInstance);
            items.addAll(checkpointInstance.taskInstances);
        }

        // load styled attrs values
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = fragment.requireContext().getTheme();
        theme.resolveAttribute(R.attr.d, typedValue, true);
        currentBackgroundColor = typedValue.data;
        theme.resolveAttribute(R.attr.e, typedValue, true);
        currentTaskBackgroundColor = typedValue.data;
        theme.resolveAttribute(R.attr.a, typedValue, true);
        defaultBackgroundColor = typedValue.data;
        theme.resolveAttribute(android.R.attr.textColor, typedValue, true);
        checkedTextColor = typedValue.data;
        theme.resolveAttribute(android.R.attr.textColorHighlight, typedValue, true);
        defaultTextColor = typedValue.data;

        try {
            // typedValue still holds the last lookup (textColorHighlight), so its resourceId names
            // the style read here, and reordering the calls above changes it. A missing attribute
            // gives -1, which toSp returns unchanged.
            TypedArray typedArray = fragment.requireContext().obtainStyledAttributes(typedValue.resourceId, new int[]{R.attr.j});
            defaultTextSize = toSp(typedArray.getDimensionPixelSize(0, -1));
            typedArray.recycle();
            typedArray = fragment.requireContext().obtainStyledAttributes(typedValue.resourceId, new int[]{R.attr.k});
            currentTextSize = toSp(typedArray.getDimensionPixelSize(0, -1));
            typedArray.recycle();
        } catch (ClassCastException ignored) {
        }
    }

    /**
     * Divides by the display's scaledDensity and rounds, e.g. 48 px at scaledDensity 3.0 gives 16;
     * negative values pass through. TextView.setTextSize(float) takes sp, which is why sizes are
     * stored this way.
     */
    private int toSp(int px) {
        if (px < 0) {
            return px;
        }
        return Math.round(px / fragment.requireContext().getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Caches the row's views once per inflated row; getView shows only one of the layout's two
     * sections.
     */
    static class Holder {
        final LinearLayout checkpointLayout;
        final TextView checkpointDetail;
        final TextView checkpointNote;
        final LinearLayout taskLayout;
        final TextView checkpointName;
        final TextView taskDescription;
        final TextView taskWarning;
        final ToggleButton taskCheckbox;
        final Button checkpointButton;

        Holder(View view) {
            this.checkpointLayout = view.findViewById(R.id.S0);
            this.checkpointDetail = view.findViewById(R.id.k2);
            this.checkpointNote = view.findViewById(R.id.h2);
            this.taskLayout = view.findViewById(R.id.Z0);
            this.checkpointName = view.findViewById(R.id.D0);
            this.taskDescription = view.findViewById(R.id.Z1);
            this.taskWarning = view.findViewById(R.id.b2);
            this.taskCheckbox = view.findViewById(R.id.u0);
            this.checkpointButton = view.findViewById(R.id.y);
        }
    }

    /**
     * The adapter keeps no checkbox state of its own: isTaskChecked is asked on each bind of a
     * task, and onTaskChecked gets the new state on each click.
     */
    public interface TaskCheckboxListener {
        void onTaskChecked(TaskInstance taskInstance, boolean checked);

        boolean isTaskChecked(TaskInstance taskinstance);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;

        // A recycled row keeps the listeners, visibility and colours of its previous item, which
        // is why the branches below set these in both of their cases.
        if (convertView == null) {
            LayoutInflater inflater =
                    (LayoutInflater) fragment.requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.R, parent, false);

            holder = new Holder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        Object object = getItem(position);
        // checkpoint
        if (object instanceof CheckpointInstance) {
            final CheckpointInstance checkpointInstance = (CheckpointInstance) object;
            if (prevCheckpoint == null) {
                // the highlighted checkpoint is the patrol's previous checkpoint
                prevCheckpoint = checkpointInstance.patrolInstance.getPrevCheckpoint();
            }

            holder.checkpointLayout.setVisibility(View.VISIBLE);
            holder.taskLayout.setVisibility(View.GONE);

            final PatrolTag patrolTag = checkpointInstance.checkpointDefinition.patrolTag;

            String note = patrolTag.note;
            holder.checkpointNote.setText(note);
            holder.checkpointNote.setVisibility(note != null && !note.trim().isEmpty() ? View.VISIBLE : View.GONE);

            holder.checkpointName.setText(patrolTag.name);

            final List forms = (List) formsByTag.get(patrolTag.serverId);
            if (forms != null && !forms.isEmpty()) {
                holder.checkpointButton.setVisibility(View.VISIBLE);
                holder.checkpointButton.setOnClickListener(v -> openForms(forms, checkpointInstance, patrolTag, v));
            } else {
                holder.checkpointButton.setVisibility(View.GONE);
                // Clearing the listener keeps a recycled row from opening the previous
                // checkpoint's forms.
                holder.checkpointButton.setOnClickListener(null);
            }

            int txtSize;
            int txtColor;
            int bgColor;
            // Only the highlighted checkpoint gets the larger size and an enabled form button; the
            // others get a disabled button and switch to checkedTextColor once checkedAt is set.
            if (checkpointInstance.equals(prevCheckpoint)) {
                txtSize = currentTextSize;
                txtColor = defaultTextColor;
                bgColor = currentBackgroundColor;
                holder.checkpointButton.setEnabled(true);
            } else {
                txtSize = defaultTextSize;
                txtColor = checkpointInstance.checkedAt != null ? checkedTextColor : defaultTextColor;
                bgColor = defaultBackgroundColor;
                holder.checkpointButton.setEnabled(false);
            }

            holder.checkpointName.setTextSize(txtSize);
            holder.checkpointDetail.setTextSize(txtSize);
            holder.checkpointNote.setTextSize(txtSize);

            holder.checkpointName.setTextColor(txtColor);
            holder.checkpointDetail.setTextColor(txtColor);
            holder.checkpointNote.setTextColor(txtColor);

            convertView.setBackgroundColor(bgColor);

            // task
        } else if (object instanceof TaskInstance) {
            TaskInstance taskInstance = (TaskInstance) object;
            holder.checkpointLayout.setVisibility(View.GONE);
            holder.taskLayout.setVisibility(View.VISIBLE);

            final CheckpointInstance checkpointInstance = taskInstance.checkpointInstance;
            if (prevCheckpoint == null) {
                // the highlighted checkpoint is the patrol's previous checkpoint
                prevCheckpoint = checkpointInstance.patrolInstance.getPrevCheckpoint();
            }

            boolean currentTask = checkpointInstance.equals(prevCheckpoint);

            holder.taskDescription.setText(taskInstance.taskDefinition.description);

            // Enabled only for an uncompleted task of the highlighted checkpoint.
            holder.taskCheckbox.setEnabled(taskInstance.completedAt == null && currentTask);
            if (currentTask) {
                holder.taskCheckbox.setTextSize(currentTextSize);
                // The warning starts visible and is hidden while the box is checked; setChecked
                // below calls this listener only when it changes the checked state.
                holder.taskCheckbox.setOnCheckedChangeListener((view, isChecked) -> holder.taskWarning.setVisibility(isChecked ? View.GONE : View.VISIBLE));

                holder.taskDescription.setTextSize(defaultTextSize);
                holder.taskWarning.setVisibility(View.VISIBLE);
                holder.taskWarning.setTextSize(defaultTextSize);
                holder.taskWarning.setTextColor(Color.RED);

                convertView.setBackgroundColor(currentTaskBackgroundColor);
            } else {
                holder.taskCheckbox.setTextSize(defaultTextSize);
                // Removing the listener stops setChecked below from firing one left over from a
                // previous current-task row.
                holder.taskCheckbox.setOnCheckedChangeListener(null);

                holder.taskDescription.setTextSize(defaultTextSize);
                holder.taskWarning.setVisibility(View.GONE);

                convertView.setBackgroundColor(defaultBackgroundColor);
            }

            // Equivalent to currentTask || checkedAt == null, e.g. a non-current task whose
            // checkpoint has checkedAt set gets checkedTextColor.
            if (currentTask || (!currentTask && checkpointInstance.checkedAt == null)) {
                holder.taskCheckbox.setTextColor(defaultTextColor);
                holder.taskDescription.setTextColor(defaultTextColor);
            } else {
                holder.taskCheckbox.setTextColor(checkedTextColor);
                holder.taskDescription.setTextColor(checkedTextColor);
            }

            holder.taskCheckbox.setTypeface(ResourcesCompat.getFont(getContext(), cz.velverio.tg.common.R.font.b));
            holder.taskCheckbox.setChecked(taskInstance.completedAt != null || listener.isTaskChecked(taskInstance));
            holder.taskCheckbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ToggleButton flips its state before onClick runs, so isChecked() here is the
                    // new state.
                    listener.onTaskChecked(taskInstance, holder.taskCheckbox.isChecked());
                }
            });
        }

        return convertView;
    }

    private void openForms(List forms, CheckpointInstance checkpointInstance, PatrolTag checkpointTag, View v) {
        // Reached only with a non-empty list, since the button is hidden otherwise. A single form
        // opens its detail directly, more show a picker, both with the patrol's id and the tag's
        // serverId.
        if (forms.size() == 1) {
            FormDefinition form = (FormDefinition) forms.get(0);

            FormExtensions.INSTANCE.openFormDetail(fragment.requireActivity(), form.serverId, checkpointInstance.patrolInstance.getId(), checkpointTag.serverId);
        } else {
            FormExtensions.INSTANCE.showFormPicker(fragment.requireActivity(), forms, checkpointInstance.patrolInstance.getId(), checkpointTag.serverId);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Returns the zero-based index, among checkpoints, of the checkpoint owning the row at
     * position: count starts at position and loses one for each task row in 0..position. E.g. for
     * [C0, T, T, C1, T] at position 4, 4 minus 3 task rows gives 1. A position past the end throws
     * IndexOutOfBoundsException, and -1 returns -1.
     */
    public int getCheckpointPosition(int position) {
        int count = position;
        while (position > -1) {
            Object obj = items.get(position--);
            if (!(obj instanceof CheckpointInstance)) {
                count--;
            }
        }
        return count;
    }
}
