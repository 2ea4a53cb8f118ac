/*
 * Shows an asset's expected return time, coloured by how near the deadline is, with buttons to
 * call or text the borrower. The companion's show takes the asset's first sign-out, works out a
 * voice number and an SMS number, and passes them as arguments with the timestamp and asset name.
 * onCreateDialog reads those arguments back and builds a status sentence that becomes the SMS
 * body. If SMS permission is missing, sendSms stores the number and text in fields and asks for
 * permission, and onRequestPermissionsResult sends it once permission is granted.
 */
package cz.velverio.tg.app.assets

import android.Manifest
import android.app.Dialog
import android.content.Context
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
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.firebase.crashlytics.FirebaseCrashlytics
import cz.velverio.tg.R
import cz.velverio.tg.app.assets.model.Asset
import cz.velverio.tg.app.databinding.FragmentDialogAssetNotifyBinding
import cz.velverio.tg.app.fragment.BaseViewBindingDialogFragment
import cz.velverio.tg.app.utils.SmsUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class AssetNotifyDialogFragment : BaseViewBindingDialogFragment<FragmentDialogAssetNotifyBinding>() {

    private var listener: AssetActivity? = null

    /**
     * These hold the SMS waiting for permission. sendSms sets both before requesting, and the
     * permission result reads them with !!.
     */
    private var futureNumber: String? = null
    private var futureMessage: String? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is AssetActivity) {
            listener = context
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The view is inflated without a parent because AlertDialog hosts it. Assigning _binding
        // makes binding usable below.
        val dialogView = LayoutInflater.from(context).inflate(R.layout.fragment_dialog_asset_notify, null, false)
        _binding = FragmentDialogAssetNotifyBinding.bind(dialogView)

        val now = Date()
        val timestamp = Date(requireArguments().getLong(ARG_TIMESTAMP))
        val name = requireArguments().getString(ARG_NAME)

        // This becomes the SMS text sent by the sms button.
        var status = ""
        binding.timestamp.text = SimpleDateFormat("HH:mm dd.MM.yyyy", Locale.getDefault()).format(timestamp)
        // A deadline already passed shows red; within the last 15 minutes it shows yellow. Further
        // ahead, the default colour is kept.
        if (now.after(timestamp)) {
            binding.timestamp.setTextColor(Color.RED)
            status = getString(R.string.assets_return_request_out, name)
        }
        else if (now.after(Date(timestamp.time - 15 * 60 * 1000))) {
            binding.timestamp.setTextColor(Color.YELLOW)
            status = getString(R.string.assets_return_request, name, (timestamp.time - now.time) / 1000 / 60)
        }
        else {
            status = getString(R.string.assets_return_request, name, (timestamp.time - now.time) / 1000 / 60)
        }

        val callNumber = requireArguments().getString(ARG_PHONE)
        if (callNumber == null) {
            // INVISIBLE keeps the button's space in the layout, unlike GONE.
            binding.call.visibility = View.INVISIBLE
        } else {
            binding.call.setOnClickListener {
                // With CALL_PHONE granted, the call starts directly. Otherwise ACTION_DIAL only
                // opens the dialer with the number filled in, which needs no permission.
                val action = if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) Intent.ACTION_CALL else Intent.ACTION_DIAL
                startActivity(Intent(action, Uri.parse("tel:$callNumber")))
                dismiss()
            }
        }

        val smsNumber = requireArguments().getString(ARG_SMS)
        if (smsNumber == null) {
            binding.sms.visibility = View.INVISIBLE
        } else {
            binding.sms.setOnClickListener {
                sendSms(smsNumber, status)
            }
        }

        binding.confirm.root.setOnClickListener {
            dismiss()
        }

        return AlertDialog.Builder(requireContext())
            .setTitle(name)
            .setView(binding.root)
            .create()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (grantResults.isEmpty()) {
            // request was interrupted, try again
            requestPermissions(permissions, requestCode)
        } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
            // shouldShowRequestPermissionRationale is false once the user has refused permanently,
            // so that case gets the "forever" message.
            Toast.makeText(
                requireContext(),
                getString(
                    if (shouldShowRequestPermissionRationale(permissions[0])) {
                        R.string.permission_not_granted
                    } else {
                        R.string.permission_not_granted_forever
                    }
                ),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            // Only the SMS request is resumed here. Other request codes are ignored.
            when (requestCode) {
                Companion.PermRequests.SEND_SMS.ordinal -> {
                    // ready to send the postponed SMS
                    sendSms(futureNumber!!, futureMessage!!)
                }
            }
        }
    }

    /**
     * When permission is missing, this returns without dismissing, so the fragment is still there
     * to receive the result. Send failures are only logged, IllegalStateException is also reported
     * to Crashlytics, and the dialog closes either way.
     */
    fun sendSms(phoneNumber: String, message: String) {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {
            futureNumber = phoneNumber
            futureMessage = message
            // The request code is the enum's ordinal, 0, which the result handler matches.
            requestPermissions(arrayOf(Manifest.permission.SEND_SMS), Companion.PermRequests.SEND_SMS.ordinal)
            return
        }

        try {
            SmsUtils.send(phoneNumber, message)
        } catch (e: IllegalArgumentException) {
            Log.e(TAG, "Can't send SMS to notify about asset", e)
        } catch (e: IllegalStateException) {
            FirebaseCrashlytics.getInstance().recordException(e)
            Log.e(TAG, "Can't send SMS to notify about asset", e)
        }

        dismiss()
    }

    companion object {
        val TAG: String = AssetNotifyDialogFragment::class.java.name
        val ARG_TIMESTAMP = "timestamp"
        val ARG_NAME = "name"
        val ARG_PHONE = "phone"
        val ARG_SMS = "sms"

        enum class PermRequests {
            SEND_SMS
        }

        /**
         * Nothing is shown if there is no sign-out, no expected release, or neither a person nor a
         * sign-out phone number. For example, a person with no voice number and SMS number 123
         * gets 123 for both buttons. A person with neither number gets both buttons hidden.
         */
        fun show(activity: AppCompatActivity, asset: Asset) {
            val signOut = asset.signOuts.firstOrNull()
            val timestamp = signOut?.expectedRelease ?: return

            var number: String? = null
            var smsNumber: String? = null
            val person = signOut.person
            if (person != null) {
                number = person.voicePhoneNumber
                smsNumber = number
                // the SMS number also serves for calls when there is no voice number
                person.smsPhoneNumber?.let {
                    smsNumber = it
                    if (number == null) number = it
                }
            } else {
                number = signOut.phoneNumber ?: return
                smsNumber = number
            }

            val dialog = AssetNotifyDialogFragment()
            dialog.arguments = Bundle().apply {
                putLong(ARG_TIMESTAMP, timestamp)
                putString(ARG_NAME, asset.name)
                putString(ARG_PHONE, number)
                putString(ARG_SMS, smsNumber)
            }
            dialog.show(activity.supportFragmentManager, "asset_notify_dialog")
        }
    }
}
