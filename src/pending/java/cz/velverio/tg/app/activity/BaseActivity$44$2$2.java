/*
 * Click handler that cancels the captured AlertDialog. Unlike dismiss, cancel also runs any cancel
 * listener set on the dialog before closing it.
 */
package cz.velverio.tg.app.activity;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class BaseActivity$44$2$2 implements View.OnClickListener {
    public final AlertDialog dialog;
    
    public BaseActivity$44$2$2(final cz.velverio.tg.app.activity.BaseActivity$44$2 baseActivity$44$2, final AlertDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(final View view) {
        this.dialog.cancel();
    }
}
