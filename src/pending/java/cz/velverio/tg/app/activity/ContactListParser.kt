/*
 * Parses a semicolon-separated string of alternating names and numbers into contacts and emits
 * them as one Flowable item. A blank string gives an empty list.
 */
package cz.velverio.tg.app.activity

import android.util.Log

import cz.velverio.tg.app.model.Contact

import io.reactivex.Flowable
import io.reactivex.functions.Function

import java.util.ArrayList

class ContactListParser : Function<String, Flowable<*>> {

    override fun apply(rawBook: String): Flowable<List<Contact>> {
        return if (rawBook.isBlank()) {
            Flowable.just(emptyList())
        } else {
            val splits = rawBook.split(";")
            // A trailing semicolon counts too: "A;1;" splits into three items, so it is logged and
            // Flowable.never() is returned, which emits nothing and never completes.
            if (splits.size % 2 != 0) {
                Log.w(RegisterActivity.TAG, "Illegal syntax (odd no. of items) for contact list '$splits'")
                Flowable.never()
            } else {
                val contacts = ArrayList<Contact>(splits.size / 2)
                var i = 0
                // For "Ann;12;Bob;34" the loop visits i = 0 and 2 and builds two contacts. A pair
                // with a blank side, such as ";56", is dropped.
                while (i < splits.size - 1) { // -1 because iterating by pairs
                    val name = splits[i]
                    val number = splits[i + 1]
                    // skip pair containing blank item
                    if (!name.isBlank() && !number.isBlank()) {
                        val contact = Contact()
                        contact.name = name
                        contact.number = number
                        contacts += contact
                    }
                    i += 2
                }
                Flowable.just(contacts)
            }
        }
    }

    companion object {
        val CONTACT_LIST_PARSER: ContactListParser by lazy { ContactListParser() }
    }
}
