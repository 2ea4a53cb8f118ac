/*
 * Fills list rows for standalone task status types, each row showing the type's name and a label
 * saying whether it is terminal. getView inflates item_status_type only when no recycled row is
 * passed in. It caches the row's two TextViews in a Holder stored as the view's tag, and reads
 * that Holder back from the tag when a row is reused. The list given to the constructor goes to
 * ArrayAdapter and is also kept for lookups by position.
 */
package cz.velverio.tg.app.main.tasks.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cz.velverio.tg.app.R;
import cz.velverio.tg.app.model.StandaloneTaskStatusType;

import java.util.List;

/**
 * Adapter listing standalone task status types.
 */
public class StandaloneTaskStatusTypeAdapter extends ArrayAdapter<StandaloneTaskStatusType> {
    private final Context context;
    /**
     * The same list handed to the superclass; getView indexes it by position, so its order is the
     * row order.
     */
    private final List<StandaloneTaskStatusType> statusTypes;

    public StandaloneTaskStatusTypeAdapter(Context context, List<StandaloneTaskStatusType> statusTypes) {
        super(context, R.layout.item_status_type, statusTypes);
        this.context = context;
        this.statusTypes = statusTypes;
    }

    /**
     * Holder pattern implementation.
     */
    static class Holder {
        final TextView statusView;
        final TextView nameView;

        Holder(View v) {
            statusView = (TextView) v.findViewById(R.id.status);
            nameView = (TextView) v.findViewById(R.id.name);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        Holder holder;
        if (v == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.item_status_type, parent, false);
            holder = new Holder(v);
            v.setTag(holder);
        } else {
            // Recycled rows come from the branch above, which is where the tag is set to a Holder.
            holder = (Holder) v.getTag();
        }
        StandaloneTaskStatusType node = statusTypes.get(position);
        // The terminal flag picks between two shared string resources: true shows
        // status_type_terminal, false shows status_type_non_terminal.
        holder.statusView.setText(getContext().getString(node.terminal ? cz.velverio.tg.common.R.string.status_type_terminal : cz.velverio.tg.common.R.string.status_type_non_terminal));
        holder.nameView.setText(node.name);
        return v;
    }
}
