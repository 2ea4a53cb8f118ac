/*
 * Stores a JSON snapshot of the form screen, field instance id and server id in preferences, pops
 * the current back-stack entry and launches another app by package name only if a launch intent
 * for it exists.
 */
package cz.velverio.tg.app.main.dashboard.forms

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import cz.velverio.tg.app.model.FormFieldInstance
import cz.velverio.tg.app.model.idc.SmiData

class CreateCardClickListener(
    private val model: FormDetailViewModel,
    private val fieldInstance: FormFieldInstance,
    private val serverId: Long?,
    private val fragment: Fragment,
    private val context: Context
):View.OnClickListener{
    override fun onClick(v: View) {
        model.preferences.setSmiData(model.gson.toJson(SmiData(SmiData.Screen.FORM, 0L, fieldInstance.id, serverId)))


        fragment.fragmentManager?.popBackStack()
        context.packageManager?.getLaunchIntentForPackage("net.smiglobal.smimobile")?.let {
            fragment.startActivity(it)
        }

    }
}
