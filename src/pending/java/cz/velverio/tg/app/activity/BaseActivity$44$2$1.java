/*
 * Click handler for a dialog button. It dismisses the captured AlertDialog first, then shows
 * AssetNotifyDialogFragment for the captured asset, hosted by the object reached through the outer
 * chain.
 */
package cz.velverio.tg.app.activity;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import cz.velverio.tg.app.assets.AssetNotifyDialogFragment;
import cz.velverio.tg.app.assets.model.Asset;

public class BaseActivity$44$2$1 implements View.OnClickListener {
    public final Asset asset;
    public final AlertDialog dialog;
    public final cz.velverio.tg.app.activity.BaseActivity$44$2 outer;
    
    public BaseActivity$44$2$1(final cz.velverio.tg.app.activity.BaseActivity$44$2 outer, final AlertDialog dialog, final Asset asset) {
        this.outer = outer;
        this.dialog = dialog;
        this.asset = asset;
    }
    
    @Override
    public void onClick(final View view) {
        this.dialog.dismiss();
        AssetNotifyDialogFragment.Companion.show(this.outer.outer.outer, this.asset);
    }
}
