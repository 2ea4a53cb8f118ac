/*
 * Routes NFC tag discoveries to the activity in the foreground and turns the resulting intents
 * into uppercase hex tag ids. An activity calls startForegroundDispatch while it is in front and
 * stopForegroundDispatch when it leaves. Discovered tags then arrive as intents to that same
 * activity, which passes them to readTagId. readTagId also accepts a custom action that carries
 * the id as a string extra. It ignores a repeat of the same id within five seconds, using the
 * shared lastTagId and lastScanTime state.
 */
package cz.velverio.tg.app.activity

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.nfc.NfcAdapter
import android.nfc.NfcManager
import android.nfc.Tag
import android.nfc.tech.IsoDep
import android.nfc.tech.MifareClassic
import android.nfc.tech.MifareUltralight
import android.nfc.tech.Ndef
import android.nfc.tech.NdefFormatable
import android.nfc.tech.NfcA
import android.nfc.tech.NfcB
import android.nfc.tech.NfcF
import android.nfc.tech.NfcV
import android.util.Log

class NfcHelper {
    /**
     * Id and time in milliseconds of the last accepted scan. Only readTagId changes them, and a
     * rejected repeat leaves them as they were.
     */
    var lastTagId: String? = null
    var lastScanTime = 0L

    fun startForegroundDispatch(activity: Activity) {
        // SINGLE_TOP lets the dispatched intent reach the running instance instead of starting a
        // new one.
        val intent = Intent(activity, (activity::class.java))
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        val pendingIntent = PendingIntent.getActivity(activity, 0, intent, 0)
        val nfcAdapter = (activity.getSystemService(Context.NFC_SERVICE) as NfcManager).defaultAdapter
        // A device without NFC has no default adapter, so dispatch is then silently skipped.
        nfcAdapter?.enableForegroundDispatch(activity, pendingIntent,
                intentFilters, techLists)
    }

    fun stopForegroundDispatch(activity: Activity) {
        val nfcAdapter = (activity.getSystemService(Context.NFC_SERVICE) as NfcManager).defaultAdapter
        nfcAdapter?.disableForegroundDispatch(activity)
    }

    fun readTagId(intent: Intent?): String? {
        intent ?: return null
        val action = intent.action
        if (action != NfcAdapter.ACTION_NDEF_DISCOVERED
                && action != NfcAdapter.ACTION_TECH_DISCOVERED
                && action != NfcAdapter.ACTION_TAG_DISCOVERED
                && action != ACTION_CUSTOM) {
            Log.i(className, "unknown action $action")
            return null
        }

        val tag = intent.getParcelableExtra<Tag>(NfcAdapter.EXTRA_TAG)
        // When the intent carries no Tag, as with the custom action, the id comes from the string
        // extra instead.
        var tagId = tag?.id?.toHexString()
        if (tagId == null)
            tagId = intent.getStringExtra(EXTRA_TAG_ID)

        // The same tag id is accepted only once within TAG_ID_TIMEOUT
        if (tagId != null) {
            val currentTime = System.currentTimeMillis()
            // Example with the same id: accepted at 1000 ms, then rejected at 4000 ms because 3000
            // is below 5000, then accepted at 6500 ms because the time is still measured from
            // 1000.
            if (tagId == lastTagId && currentTime - lastScanTime < TAG_ID_TIMEOUT) {
                Log.i(className, "too early")
                return null
            }
            lastTagId = tagId
            lastScanTime = currentTime
        }
        return tagId
    }

    // Uppercase hex representation, two digits per byte
    private fun ByteArray.toHexString(): String {
        val hexDigits = arrayOf("0", "1", "2", "3", "4", "5", "6", "7",
                "8", "9", "A", "B", "C", "D", "E", "F")
        var hex = ""
        for (byte in this) {
            // Masking turns a negative byte such as -1 into 255, so both index lookups stay within
            // 0 to 15 and give FF.
            val value = byte.toInt() and 0xff
            hex = hex + hexDigits[value shr 4 and 0xf] + hexDigits[value and 0xf]
        }
        return hex
    }

    companion object {
        private const val ACTION_CUSTOM = "cz.velverio.tg.nfc.custom"
        private const val EXTRA_TAG_ID = "nfcTagId"
        private const val TAG_ID_TIMEOUT = 5000L

        val className = NfcHelper::class.java.name
        val intentFilters: Array<IntentFilter>
        val techLists: Array<Array<String>>

        init {
            val filter = IntentFilter()
            filter.addAction(NfcAdapter.ACTION_TECH_DISCOVERED)
            filter.addCategory(Intent.CATEGORY_DEFAULT)
            filter.addDataType("*/*")
            intentFilters = arrayOf(filter)
            // Each inner array holds one tech, so a tag that supports any one of them is
            // dispatched.
            techLists = arrayOf(
                    arrayOf(NfcA::class.java.name),
                    arrayOf(NfcV::class.java.name),
                    arrayOf(IsoDep::class.java.name),
                    arrayOf(NfcB::class.java.name),
                    arrayOf(NfcF::class.java.name),
                    arrayOf(Ndef::class.java.name),
                    arrayOf(NdefFormatable::class.java.name),
                    arrayOf(MifareClassic::class.java.name),
                    arrayOf(MifareUltralight::class.java.name)
            )
        }
    }
}
