/*
 * Shows a dialog about an asset's signed-out period from which the user can call or text whoever
 * has it. show() takes the first sign-out, resolves voice and SMS numbers from the person record
 * or the sign-out, and packs them with the release time and asset name into the fragment
 * arguments. onCreateDialog reads those arguments, colors the time by how near or past it is,
 * builds the SMS text and wires the buttons. Without SEND_SMS, sendNotifySms parks number and text
 * in fields, which onSaveInstanceState and onCreate carry across recreation until
 * onRequestPermissionsResult resumes the send.
 */
package cz.velverio.tg.app.main.asset

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.firebase.crashlytics.FirebaseCrashlytics
import cz.velverio.tg.app.R
import cz.velverio.tg.app.databinding.FragmentDialogAssetNotifyBinding
import cz.velverio.tg.app.repo.asset.entity.AssetWithSignOuts
import cz.velverio.tg.app.utils.DbUtils
import cz.velverio.tg.app.utils.SmsUtils
import cz.velverio.tg.common.fragment.BaseViewModelDialog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class AssetNotifyDialog : BaseViewModelDialog<AssetNotifyViewModel, FragmentDialogAssetNotifyBinding>(AssetNotifyViewModel::class.java) {

    companion object {
        private val TAG = AssetNotifyDialog::class.java.name

        fun show(fragment: Fragment, asset: AssetWithSignOuts) {
            // Only the first sign-out is used; an asset with no sign-outs shows no dialog.
            val signOut = asset.signOuts.firstOrNull() ?: return
            val person = signOut.personServerId?.let { DbUtils.getPersonByServerId(it) }
            // phone prefers the voice number, SMS prefers the SMS number; each falls back to the other
            var anyNumber: String? = null
            val smsNumber: String?
            if (person != null) {
                val voicePhoneNumber = person.voicePhoneNumber
                if (voicePhoneNumber != null) {
                    anyNumber = voicePhoneNumber
                }
                val smsPhoneNumber = person.smsPhoneNumber
                if (smsPhoneNumber != null) {
                    smsNumber = smsPhoneNumber
                    if (anyNumber == null) {
                        anyNumber = smsNumber
                    }
                }
                else {
                    smsNumber = anyNumber
                }
            }
            else if (signOut.phoneNumber != null) {
                anyNumber = signOut.phoneNumber
                smsNumber = anyNumber
            }
            else {
                return
            }
            val dialog = AssetNotifyDialog()
            val args = Bundle()
            // The values travel in the arguments, which the fragment manager keeps when it
            // recreates the dialog.
            args.putLong("timestamp", signOut.expectedRelease)
            args.putString("name", asset.asset.name)
            args.putString("phone", anyNumber)
            args.putString("sms", smsNumber)
            dialog.arguments = args
            dialog.show(fragment.parentFragmentManager, "asset_notify_dialog")
        }

        /**
         * The requests we need to perform permission checks for and
         * handle their results.
         */
        private enum class PermRequests {
            SEND_SMS
        }
    }

    // data used to resume processing after permission is granted
    private var phoneNumber: String? = null
    private var message: String? = null

    /**
     * Sends only once SEND_SMS is held; otherwise it stores the pair and asks, and
     * onRequestPermissionsResult calls back here. Send failures are logged, not shown, and the
     * dialog closes either way, while a pending request leaves it open.
     */
    fun sendNotifySms(phoneNumber: String, message: String) {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {
            // store data in memory to be used in a later call
            this.phoneNumber = phoneNumber
            this.message = message
            // permission is not granted: request it from the user
            requestPermissions(arrayOf(Manifest.permission.SEND_SMS), PermRequests.SEND_SMS.ordinal)
            return
        }

        try {
            SmsUtils.sendSms(phoneNumber, message)
        }
        catch (e: IllegalArgumentException) {
            Log.e(TAG, "Can't send SMS to notify about asset", e)
        }
        catch (e: IllegalStateException) {
            // Only the state error is reported to Crashlytics; a bad argument is logged locally.
            FirebaseCrashlytics.getInstance().recordException(e)
            Log.e(TAG, "Can't send SMS to notify about asset", e)
        }
        dismiss()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // An empty result array is treated as no answer and the same request is made again.
        if (grantResults.isEmpty()) {
            requestPermissions(permissions, requestCode)
            return
        }
        if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
            // Only the first entry is checked, matching the single-permission request; the toast
            // text depends on whether the system would still let the app show a rationale.
            val msg = if (shouldShowRequestPermissionRationale(permissions[0])) {
                R.string.b4
            } else {
                R.string.c4
            }
            Toast.makeText(requireContext(), getString(msg), Toast.LENGTH_SHORT).show()
            return
        }
        when (requestCode) {
            // Resumes with the values stored by sendNotifySms or restored in onCreate.
            PermRequests.SEND_SMS.ordinal -> sendNotifySms(phoneNumber!!, message!!)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores a pending SMS so a grant that arrives after recreation can still send it.
        if (savedInstanceState != null) {
            phoneNumber = savedInstanceState.getString("pending_phone")
            message = savedInstanceState.getString("pending_message")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("pending_phone", phoneNumber)
        outState.putString("pending_message", message)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        setBinding(FragmentDialogAssetNotifyBinding.inflate(LayoutInflater.from(context)))

        // The current time is read once so the color choice and the minutes left agree.
        val now = Date()
        val timestamp = arguments!!.getLong("timestamp")
        val name = arguments!!.getString("name")
        // Set for every release time; an overdue one has its own text.
        var message = ""
        binding.textView.text = SimpleDateFormat("HH:mm dd.MM.yyyy", Locale.getDefault()).format(timestamp)
        // overdue time is displayed in red, the last 15 minutes before it in yellow
        if (now.after(Date(timestamp))) {
            binding.textView.setTextColor(Color.RED)
            message = getString(R.string.n, name)
        } else if (now.after(Date(timestamp - 15 * 60 * 1000))) {
            binding.textView.setTextColor(Color.YELLOW)
            message = getString(R.string.m, name, (timestamp - now.time) / 1000 / 60)
        } else {
            message = getString(R.string.m, name, (timestamp - now.time) / 1000 / 60)
        }
        val phone = arguments!!.getString("phone")
        if (phone == null) {
            binding.firstButton.visibility = View.INVISIBLE
        } else {
            binding.firstButton.setOnClickListener {
                // ACTION_CALL places the call at once and needs CALL_PHONE; without it ACTION_DIAL
                // only opens the dialer with the number filled in. This dialog does not request
                // CALL_PHONE itself.
                val action = if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    Intent.ACTION_CALL
                } else {
                    Intent.ACTION_DIAL
                }
                startActivity(Intent(action, Uri.parse("tel:$phone")))
                dismiss()
            }
        }
        val sms = arguments!!.getString("sms")
        if (sms == null) {
            binding.secondButton.visibility = View.INVISIBLE
        } else {
            binding.secondButton.setOnClickListener {
                // The text was built when the dialog was created, so its minute count is not
                // refreshed when the button is pressed.
                sendNotifySms(sms, message)
            }
        }
        binding.confirmInclude.root.setOnClickListener {
            dismiss()
        }
        return AlertDialog.Builder(requireContext())
            .setTitle(name)
            .setView(binding.root)
            .create()
    }

}
