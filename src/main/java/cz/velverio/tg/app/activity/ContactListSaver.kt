/*
 * Replaces the whole stored contact table with the given list inside one ActiveAndroid
 * transaction, then signals completion with a single Unit item.
 */
package cz.velverio.tg.app.activity

import com.activeandroid.ActiveAndroid
import com.activeandroid.query.Delete

import cz.velverio.tg.app.model.Contact

import io.reactivex.Flowable
import io.reactivex.functions.Function

import kotlin.Unit

class ContactListSaver : Function<List<Contact>, Flowable<Unit>> {

    override fun apply(contacts: List<Contact>): Flowable<Unit> {
        ActiveAndroid.beginTransaction()
        try {
            Delete().from(Contact::class.java).execute()
            contacts.forEach { it.create() }
            // Reached only if the delete and every create succeed; otherwise endTransaction rolls
            // back the whole replacement and the exception propagates. An empty list leaves the
            // table empty.
            ActiveAndroid.setTransactionSuccessful()
        } finally {
            ActiveAndroid.endTransaction()
        }
        return Flowable.just(Unit)
    }

    companion object {
        val CONTACT_LIST_SAVER: ContactListSaver by lazy { ContactListSaver() }
    }
}
