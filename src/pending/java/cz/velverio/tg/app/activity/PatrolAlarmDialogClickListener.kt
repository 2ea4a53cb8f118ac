/*
 * Handles dialog clicks by stopping the service that the given intent names.
 */
package cz.velverio.tg.app.activity

import android.content.DialogInterface
import android.content.Intent

internal class PatrolAlarmDialogClickListener(
    private val activity: RegisterActivity,
    private val intent: Intent
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        // The which argument is ignored, so every button stops the service.
        activity.stopService(intent)
    }
}
