/*
 * Shows a confirmation dialog with confirm and cancel buttons and an optional checkbox, and
 * reports the choice to the hosting activity. onAttach casts the activity to
 * ConfirmDialogListener. onCreateDialog reads requestId, data, title, message and an optional
 * checkbox label from the arguments. The button handlers pass that requestId, the checkbox state
 * and data back, then close the dialog. Callbacks fire only for a positive requestId, so 0, also
 * used when no arguments exist, closes the dialog silently.
 */
package cz.velverio.tg.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import cz.velverio.tg.app.R;

public class ConfirmDialogFragment extends DialogFragment {

    public interface ConfirmDialogListener {
        void onConfirmed(int requestId, boolean flag, Object data);
        void onCancelled(int requestId);
    }

    /**
     * listener is set in onAttach, and requestId and data in onCreateDialog; the button handlers
     * read all three.
     */
    private ConfirmDialogListener listener;
    private int requestId;
    private Object data;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Asks for the soft keyboard to be visible when the dialog window appears.
        getDialog().getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE );
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    CheckBox checkBox;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.x, null);

        // checkBox is kept as a field because onConfirmClicked reads its checked state later. It
        // is made visible only when a checkboxMessage argument is given.
        checkBox = view.findViewById(R.id.R);
        view.findViewById(R.id.v).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirmClicked();
            }
        });
        view.findViewById(R.id.u).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelClicked();
            }
        });

        String title = null;
        String message = null;

        Bundle args = getArguments();
        if (args != null) {
            // Bundle.getInt returns 0 for a missing key, which disables the listener calls below.
            requestId = args.getInt("requestId");
            data = (Object)args.getSerializable("data");
            title = args.getString("title");
            message = args.getString("message");

            String checkboxMessage = args.getString("checkboxMessage");
            if (checkboxMessage != null) {
                checkBox.setText(checkboxMessage);
                checkBox.setVisibility(View.VISIBLE);
            }
        } else {
            requestId = 0;
            data = null;
        }

        // title and message stay null when there are no arguments. The inflated view holding the
        // buttons goes below them.
        return new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setView(view)
                .create();
    }

    void onCancelClicked() {
        // Example: requestId 3 calls onCancelled(3) and then cancels, while requestId 0 only
        // cancels.
        if (requestId > 0) {
            listener.onCancelled(requestId);
        }
        // Cancel closes through cancel() and confirm through dismiss(), so only this button runs
        // the dialog's cancel path.
        getDialog().cancel();
    }

    void onConfirmClicked() {
        if (requestId > 0) {
            listener.onConfirmed(requestId, checkBox.isChecked(), data);
        }
        getDialog().dismiss();
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);

        // A host that does not implement the interface fails at attach, with a message naming the
        // activity, instead of failing later at a button click.
        try {
            listener = (ConfirmDialogListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement ConfirmDialogListener");
        }
    }

}
