/*
 * Replaces the form fragment with the text recognizer fragment, passing the field definition
 * server id and field instance id, and sets the form fragment as target with request code 14 so
 * the recognized text comes back to it.
 */
package cz.velverio.tg.app.main.dashboard.forms

import android.os.Bundle
import android.view.View
import cz.velverio.tg.R
import cz.velverio.tg.app.main.textrecognizer.TextRecognizerFragment
import cz.velverio.tg.app.model.FormFieldInstance

class CreateTextClickListener(private val fragment:FormDetailFragment, private val fieldInstance: FormFieldInstance):View.OnClickListener{
    override fun onClick(v: View) {
        fragment.fragmentManager?.let { fragmentManager ->
            val transaction = fragmentManager.beginTransaction()
            val textRecognizerFragment = TextRecognizerFragment()
            textRecognizerFragment.setTargetFragment(fragment, 14)
            val arguments = Bundle()
            arguments.putLong("fieldDefinitionServerId", fieldInstance.formFieldDefinition.serverId)
            arguments.putLong("fieldInstanceId", fieldInstance.id)
            textRecognizerFragment.arguments = arguments
            transaction.replace(R.id.fragmentContainer, textRecognizerFragment, TextRecognizerFragment::class.java.simpleName)
            // The back-stack entry lets back navigation return to the form; with no fragment
            // manager the click is ignored.
            transaction.addToBackStack(TextRecognizerFragment::class.java.simpleName)
            transaction.commit()
        }
    }
}
