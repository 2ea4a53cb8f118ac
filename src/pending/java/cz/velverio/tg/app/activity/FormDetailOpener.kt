/*
 * Opens the form detail screen for a form field instance. It passes the task id and the form
 * definition id as fragment arguments, and puts the fragment on the back stack under its class
 * name.
 */
package cz.velverio.tg.app.activity

import android.os.Bundle

import cz.velverio.tg.R
import cz.velverio.tg.app.main.forms.FormDetailFragment
import cz.velverio.tg.app.model.FormFieldInstance
import cz.velverio.tg.app.model.idc.SmiData

import io.reactivex.functions.Consumer

class FormDetailOpener (private val data: SmiData, private val activity: RegisterActivity) : Consumer<FormFieldInstance> {

    override fun accept(instance: FormFieldInstance) {
        activity.supportFragmentManager?.let { fm ->
            val tag = FormDetailFragment::class.java.simpleName
            val detailFragment = FormDetailFragment().apply {
                var formFieldInstance = instance
                // A nested field may have no form instance, so the loop climbs parent fields until
                // it finds one that does; it assumes such an ancestor exists.
                while (formFieldInstance.formInstance == null) {
                    formFieldInstance = formFieldInstance.parentFieldInstance
                }
                arguments = Bundle().apply {
                    // A null standalone task id is passed as 0.
                    putLong("standaloneTaskServerId", data.standaloneTaskServerId ?: 0L)
                    putLong("formDefinitionServerId", formFieldInstance.formInstance!!.formDefinition.serverId)
                }
            }
            fm.beginTransaction()
                    .replace(R.id.fragmentContainer, detailFragment, tag)
                    .addToBackStack(tag)
                    .commit()
        }
    }
}
