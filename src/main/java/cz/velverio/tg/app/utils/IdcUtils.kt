/*
 * Turns a map of reader properties into display text. Known keys and values are replaced by
 * localized string resources. Other values that parse as timestamps are reformatted, and anything
 * else passes through unchanged.
 */
package cz.velverio.tg.app.utils

import android.content.Context

import cz.velverio.tg.app.R

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

object IdcUtils {
    @JvmStatic
    fun translateProperties(context: Context, properties: Map<*, *>): Map<String, String> {
        val inLocale = Locale.US
        // The Z is a quoted literal, so no zone conversion happens: both formats use the default
        // zone, and a yyyy-MM-ddTHH:mm:ssZ value keeps its clock fields, only reordered as
        // dd.MM.yyyy HH:mm:ss.
        val inDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", inLocale)

        val outDateFormat = SimpleDateFormat("dd.MM.yyyy HH:mm:ss", inLocale)

        val keys = mapOf(
            "accessGranted" to R.string.idc_key_access_granted,
            "accessReason" to R.string.idc_key_access_reason,
            "cardNumber" to R.string.idc_key_card_number,
            "cardholder.FirstName" to R.string.idc_key_cardholder_first_name,
            "cardholder.LastName" to R.string.idc_key_cardholder_last_name,
            "cardinfo.ActiveDate" to R.string.idc_key_cardinfo_active_date,
            "cardinfo.EmployeeNumber" to R.string.idc_key_cardinfo_employee_number,
            "cardinfo.ExpiryDate" to R.string.idc_key_cardinfo_expiry_date,
            "timestamp" to R.string.idc_key_timestamp,
            "cardholderpdt.1.PersonalData4" to R.string.idc_key_personal_data_4,
            "cardholderpdt.1.PersonalData12" to R.string.idc_key_personal_data_12
        )
        val values = mapOf(
            "Card has expired" to R.string.idc_value_card_has_expired,
            "Card not found" to R.string.idc_value_card_not_found,
            "False" to R.string.idc_value_false,
            "Granted access" to R.string.idc_value_granted_access,
            "Not allowed on this reader" to R.string.idc_value_not_allowed_on_this_reader,
            "True" to R.string.idc_value_true
        )
        return properties.map {
            // Keys and values must be non-null strings; anything else makes these casts throw.
            val key = it.key as String
            val value = it.value as String

            val keyResourceId = keys[key]
            val translatedKey = if (keyResourceId != null) {
                context.getString(keyResourceId)
            } else {
                key
            }
            val valueResourceId: Int? = values[value]

            // A value found in the values table is never tried as a date, so "True" becomes the
            // localized true string.
            val translatedValue = if (valueResourceId != null) {
                context.getString(valueResourceId)
            } else {
                try {
                    outDateFormat.format(inDateFormat.parse(value))
                } catch (_: ParseException) {
                    value
                }
            }
            Pair(translatedKey, translatedValue)
        }.toMap()
    }
}
