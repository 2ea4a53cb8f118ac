package cz.velverio.tg.app.main.patrol;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import cz.velverio.tg.app.R;
import cz.velverio.tg.app.main.MainActivity;
import cz.velverio.tg.app.model.PatrolDefinition;
import cz.velverio.tg.app.model.PatrolTag;

import java.util.List;

/**
 * Lists candidate patrol definitions for a tag and hands the chosen one, together with that tag,
 * to an OnConfirmListener.
 */
public class PatrolSelectionDialog extends DialogFragment {

    ListView listView;
    View loadingView;

    private MainActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.W, container);

        listView = (ListView)v.findViewById(android.R.id.list);
        // The list stays hidden behind loadingView until showSelection supplies candidates.
        listView.setVisibility(View.GONE);
        loadingView = v.findViewById(R.id.b1);

        setCancelable(false);

        return v;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    public void showSelection(final PatrolTag tag, final List candidates) {

        // With fewer than two candidates there is nothing to choose, so the activity closes the
        // dialog. activity is only set in onAttach(), so this must run after it.
        if ( (candidates == null) || (candidates.size() < 2) ) {
            PatrolSelectionDialog.this.activity.closeDialogOrDefer();
            return;
        }

        final PatrolDefinitionAdapter adapter = new PatrolDefinitionAdapter(PatrolSelectionDialog.this.activity, candidates);

        // loadingView and listView are only assigned in onCreateView(), so showSelection needs the view to
        // exist first.
        setCancelable(true);
        loadingView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                // Whatever getActivity() returns must implement OnConfirmListener, or the cast throws
                // ClassCastException. A click is ignored while the listener is null or isRemoving() is
                // true.
                final OnConfirmListener listener = (OnConfirmListener) PatrolSelectionDialog.this.getActivity();
                if ( (listener != null) && (isRemoving() == false)) {
                    listener.onPatrolSelected((PatrolDefinition)adapter.getItem(position), tag);
                    dismiss();
                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The context must be a MainActivity, or the cast throws ClassCastException.
        this.activity = (MainActivity) context;
    }

    public interface OnConfirmListener {
        void onPatrolSelected(PatrolDefinition patrol, PatrolTag myLocation);
    }
}
