package cz.velverio.tg.app

import android.app.PendingIntent
import android.telephony.SmsManager
import android.telephony.SubscriptionManager
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowSmsManager

/**
 * The SMS part of the phone under Robolectric (registered in robolectric.properties): SDK 35's
 * SmsManager asks the telephony SMS service, which Robolectric lacks, for the subscription it
 * splits a message for; here that is the phone's default SMS subscription, so Android splits the
 * message itself. Robolectric's ShadowSmsManager takes the sends; each one is kept in [sent].
 */
@Implements(SmsManager::class)
class ShadowPhoneSms : ShadowSmsManager() {
    /** The number and the joined text of each message sent, in order. */
    val sent = mutableListOf<Pair<String, String>>()

    @Implementation
    protected fun getSubscriptionId(): Int = SubscriptionManager.getDefaultSmsSubscriptionId()

    @Implementation
    override fun sendMultipartTextMessage(destinationAddress: String, scAddress: String?, parts: ArrayList<String>,
                                          sentIntents: ArrayList<PendingIntent>?, deliveryIntents: ArrayList<PendingIntent>?) {
        super.sendMultipartTextMessage(destinationAddress, scAddress, parts, sentIntents, deliveryIntents)
        sent += destinationAddress to parts.joinToString("")
    }
}
