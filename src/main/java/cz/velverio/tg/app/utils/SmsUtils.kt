/*
 * Checks the phone number length and the message, then has the platform SMS manager split the text
 * into parts and send them as one multipart message, without sent or delivery callbacks.
 */
package cz.velverio.tg.app.utils

import android.telephony.SmsManager

object SmsUtils {
    private val TAG = SmsUtils::class.java.name

    @JvmStatic
    fun sendSms(phoneNumber: String, message: String) {
        require(phoneNumber.length >= 6) { "Invalid SMS phone number '$phoneNumber' for message '$message'" }
        require(message.isNotBlank()) { "Invalid empty SMS message for phone number '$phoneNumber'" }
        // Text under 900 characters is accepted, and divideMessage still splits it into as many
        // SMS-sized parts as it needs.
        require(message.length < 900) { "SMS message too long for phone number '$phoneNumber'" }

        val smsManager = SmsManager.getDefault() ?: throw IllegalStateException("Can't send SMS phone number '$phoneNumber', message '$message' sms manger not available (NPE)")
        val parts = smsManager.divideMessage(message)
        smsManager.sendMultipartTextMessage(phoneNumber, null, parts, null, null)
    }
}
