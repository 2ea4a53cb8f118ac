/*
 * A dialog the user cannot cancel that lists three fixed forms. Picking one replaces the fragment
 * container with an RweWebFormFragment and puts it on the back stack. The row index becomes
 * rweFormType, and the device code and server id are passed on from this dialog's own arguments.
 */
package cz.velverio.tg.app.main.rwe

import android.app.Dialog
import android.os.Bundle
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import cz.velverio.tg.R

class SelectRweWebFormDialog : DialogFragment() {

    companion object {
        val TAG: String = SelectRweWebFormDialog::class.java.name
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val deviceCode = arguments?.getString("deviceCode")
        // getLong gives 0 when the key is absent, so this is null only when there are no
        // arguments, and a missing id is passed on as 0.
        val patrolTagServerId = arguments?.getLong("patrolTagServerId")

        val adapter = ArrayAdapter<String>(requireContext(), android.R.layout.select_dialog_singlechoice)
        adapter.add("Kontrola CP")
        adapter.add("Testy klapek PPBV")
        adapter.add("Kontroly prod. křížů")

        val builder = AlertDialog.Builder(requireContext())
        builder.setCancelable(false)
        builder.setTitle("Vyberte formulář")
        builder.setAdapter(adapter) { _, i ->
            fragmentManager?.run {
                val transaction = beginTransaction()
                val tag = RweWebFormFragment::class.java.simpleName
                val fragment = RweWebFormFragment().also {
                    it.arguments = Bundle().apply {
                        // The form type is the list position, 0 to 2, so reordering the labels
                        // above changes which form opens.
                        putInt("rweFormType", i)
                        deviceCode?.let { putString("deviceCode", deviceCode) }
                        patrolTagServerId?.let { putLong("patrolTagServerId", patrolTagServerId) }
                    }
                }
                transaction.replace(R.id.fragmentContainer, fragment, tag)
                transaction.addToBackStack(tag)
                transaction.commit()
            }
        }

        return builder.show()
    }
}
