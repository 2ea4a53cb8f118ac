/*
 * Shows a one-field text input dialog and sends the entered text to the hosting activity. onAttach
 * casts the activity to InputDialogListener. onCreateDialog reads requestId, data, inputType and
 * title from the arguments, then wires one submit function to both the Enter key and the OK
 * button; the cancel button only closes the dialog. submit calls the listener only for a positive
 * requestId and then cancels the dialog.
 */
package cz.velverio.tg.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import cz.velverio.tg.app.R;

import io.reactivex.functions.Function;

public class InputDialogFragment extends DialogFragment {

    public interface InputDialogListener {
        void onInputSubmitted(int requestId, String input, Object data);
    }

    private InputDialogListener listener;

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Each of these is assigned once in either branch, which keeps them effectively final so
        // the lambdas below can capture them.
        int requestId;
        String title;
        Object data;

        LayoutInflater inflater = getActivity().getLayoutInflater();

        View view = inflater.inflate(R.layout.A, null);

        // This default holds only without arguments. With arguments, getInt returns 0 for a
        // missing inputType key and replaces it.
        int inputType = InputType.TYPE_CLASS_TEXT;

        Bundle args = getArguments();
        if (args != null) {
            requestId = args.getInt("requestId");
            data = args.getSerializable("data");
            inputType = args.getInt("inputType");
            title = args.getString("title");
        } else {
            requestId = 0;
            data = null;
            title = null;
        }

        EditText input = view.findViewById(R.id.t0);
        input.setInputType(inputType);

        // submit takes the EditText as its argument and reads its text. It returns true so the key
        // listener can report Enter as consumed.
        Function submit = (view1) -> {
            if (requestId > 0) {
                listener.onInputSubmitted(requestId, ((EditText)view1).getText().toString(), data);
            }
            final Dialog dialog = getDialog();
            if (dialog != null) {
                dialog.cancel();
            }
            return true;
        };

        input.setOnKeyListener((view1, keyCode, keyEvent) -> {
            // Only the ACTION_DOWN event of Enter submits, so one key press submits once. Other
            // keys return false and reach the EditText as usual.
            if ((keyEvent.getAction() == KeyEvent.ACTION_DOWN) && (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                try {
                    // Function.apply declares Exception, so a failure inside submit is caught and
                    // the key is reported as not handled.
                    return (Boolean) submit.apply(input);
                } catch (Exception e) {
                    return false;
                }
            }
            return false;
        });

        Button btnOK = view.findViewById(R.id.v);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The OK button reuses the same submit path as Enter, so both behave the same
                    // for a given requestId.
                    submit.apply(input);
                } catch (Exception e) {
                    // ignore
                }
            }
        });

        view.findViewById(R.id.u).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().cancel();
            }
        });

        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setView(view)
                .create();
        // Asks for the soft keyboard to show when the window appears. The dialog is shown here
        // before being returned.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();

        return dialog;
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);

        try {
            // A host without InputDialogListener fails at attach, with the activity named in the
            // message.
            listener = (InputDialogListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement InputDialogListener");
        }
    }

}
