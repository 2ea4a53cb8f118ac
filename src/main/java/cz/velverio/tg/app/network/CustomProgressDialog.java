package cz.velverio.tg.app.network;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A progress dialog that cannot be cancelled by the user.
 */
public class CustomProgressDialog {
    public final ProgressDialog progressDialog;

    public CustomProgressDialog(Context context, String title, String message) {
        // The dialog is shown as soon as this object is constructed. Callers dismiss it through
        // progressDialog.
        progressDialog = ProgressDialog.show(context, title, message);
        progressDialog.setCancelable(false);
    }
}
