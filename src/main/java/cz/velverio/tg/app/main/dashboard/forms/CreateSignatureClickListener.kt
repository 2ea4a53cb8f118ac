/*
 * Opens the signature capture activity for one field instance, passing the ids needed to attach
 * the captured signature when the result returns.
 */
package cz.velverio.tg.app.main.dashboard.forms

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import cz.velverio.sign.SignatureActivity
import cz.velverio.tg.app.model.FormFieldInstance

class CreateSignatureClickListener(
    private val fragment: Fragment,
    private val context: Context,
    private val fieldInstance: FormFieldInstance
    ): View.OnClickListener{
        override fun onClick(button: View) {
            val intent1 = Intent(context, SignatureActivity::class.java)

            // compression quality of the signature image
            intent1.putExtra("quality", 85)
            intent1.putExtra("fieldDefinitionServerId", fieldInstance.formFieldDefinition.serverId)
            intent1.putExtra("fieldInstanceId", fieldInstance.id)
            // Starting through the fragment routes the result to that fragment's onActivityResult
            // with request code 13, so the fragment must check that code there.
            fragment.startActivityForResult(intent1, 13)

        }
}
