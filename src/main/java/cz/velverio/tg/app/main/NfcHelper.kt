/*
 * Lets an activity receive NFC tag scans while it is in the foreground, and extracts a tag id from
 * the resulting intent. The PendingIntent returns each scan to the same activity. readTagId then
 * filters the intent by action, turns the tag id into hex, and suppresses quick repeats. The last
 * id and scan time are kept per instance, so the repeat check only works if the same helper
 * handles consecutive scans.
 */
package cz.velverio.tg.app.main

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.content.IntentFilter
import android.nfc.NfcAdapter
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
import cz.velverio.tg.app.utils.NfcUtils

class NfcHelper {
    fun disableForegroundDispatch(activity: Activity) {
        NfcUtils.getNfcAdapter(activity)?.disableForegroundDispatch(activity)
    }

    fun enableForegroundDispatch(activity: Activity) {
        // From Android 12 the PendingIntent must be mutable, because the system adds the tag
        // extras to it when a tag is scanned.
        val pendingIntentFlags =
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0
        val pendingIntent = PendingIntent.getActivity(
            activity, 0,
            Intent(activity, activity.javaClass).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
            pendingIntentFlags
        )

        val filters = techFilters
        val lists = techLists
        val nfcAdapter = NfcUtils.getNfcAdapter(activity)
        // If there is no adapter, dispatch is not enabled and no error is raised.
        nfcAdapter?.enableForegroundDispatch(activity, pendingIntent, filters, lists)
    }

    /**
     * Find NFC tag ID.
     *
     * @param intent NFC message
     * @return readned NFC tag id or null if wrong intent or tag has been read in the last 5
     * seconds
     */
    fun readTagId(intent: Intent?): String? {
        Log.d(className, intent.toString())

        if (intent == null) return null

        // listen only for tag scanned message
        val action = intent.action
        // The custom action passes this filter too, and such an intent can supply its id through
        // the nfcTagId extra.
        when (action) {
            NfcAdapter.ACTION_NDEF_DISCOVERED,
            NfcAdapter.ACTION_TECH_DISCOVERED,
            NfcAdapter.ACTION_TAG_DISCOVERED,
            "cz.velverio.tg.nfc.custom",
            -> {}

            else -> {
                Log.i(className, "unknown action $action")
                return null
            }
        }
        val intentTag = intent.getParcelableExtra<Tag>(NfcAdapter.EXTRA_TAG)
        Log.d(className, "$intentTag")
        var intentTagId = intentTag?.id?.let { bytesToHex(it) }
        if (intentTagId == null) {
            // This fallback is used only when no Tag extra is present or it has no id.
            intentTagId = intent.getStringExtra("nfcTagId")
        }

        // safe guard for repeating runs in less than 5s
        if (intentTagId != null) {
            val currentScan = System.currentTimeMillis()
            // For example, if an id is accepted at 1000 ms, the same id at 5999 ms is dropped and
            // at 6000 ms is accepted. A dropped scan does not move the window.
            if (intentTagId == lastTagId && (currentScan - lastScanTime) < 5000) {
                Log.i(className, "too early")
                return null
            }
            lastTagId = intentTagId
            lastScanTime = currentScan
        }

        return intentTagId
    }

    // safeguarding variables
    private var lastTagId: String? = null
    private var lastScanTime = 0L

    companion object {
        /**
         * Convert [bytes] to string as hex numbers
         */
        fun bytesToHex(bytes: ByteArray?): String? {
            if (bytes == null) {
                return null
            }

            val hexArray = arrayOf(
                "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C", "D", "E", "F"
            )
            var hexChars = ""
            for (i in bytes.indices) {
                // For the byte 0xAB, the Int value is -85. Masking it with 0xff gives 171, and
                // shifting right by 4 gives 10, which is "A". The low nibble is 11, which is "B".
                val high = (bytes[i].toInt() and 0xff) ushr 4 and 0x0f
                val low = bytes[i].toInt() and 0x0f
                hexChars += hexArray[high]
                hexChars += hexArray[low]
            }
            return hexChars
        }

        private val className = NfcHelper::class.java.name

        // special action to scan nfc
        private val techFilters: Array<IntentFilter> =
            arrayOf(IntentFilter().apply {
                addAction(NfcAdapter.ACTION_TECH_DISCOVERED)
                addCategory(Intent.CATEGORY_DEFAULT)
                addDataType("*/*")
            })

        /**
         * Each inner array holds one technology, so a tag matches if it supports any one of them.
         */
        private val techLists: Array<Array<String>> = arrayOf(
            arrayOf(NfcA::class.java.name), arrayOf(NfcV::class.java.name),
            arrayOf(IsoDep::class.java.name),
            arrayOf(NfcB::class.java.name), arrayOf(NfcF::class.java.name),
            arrayOf(Ndef::class.java.name), arrayOf(NdefFormatable::class.java.name),
            arrayOf(MifareClassic::class.java.name),
            arrayOf(MifareUltralight::class.java.name),
        )
    }
}
