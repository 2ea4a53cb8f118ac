/*
 * Decodes a semicolon-separated string into name and number pairs.
 */
package cz.velverio.tg.common.prefs

import android.util.Log

data class Contact(val name: String, val number: String) {
    companion object {
        val TAG: String = Contact::class.java.simpleName

        fun parseContacts(str: String): List<Contact> {
            if (str.isBlank()) {
                Log.w(TAG, "parsing blank string")
            }
            // Tokens pair up in order and an odd trailing token is dropped, so "Ann;1;Bob" gives
            // one contact and an empty string gives an empty list.
            return str.split(";").windowed(2, 2).map {
                Contact(name = it[0], number = it[1])
            }
        }
    }
}
