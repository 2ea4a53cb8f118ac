/*
 * Reads all Contact rows through ActiveAndroid, off the calling thread.
 */
package cz.velverio.tg.app.model.contact.dao

import com.activeandroid.query.Select

import cz.velverio.tg.app.model.Contact

import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers

class ContactDao {

    /**
     * The query runs only when subscribed to, on the io scheduler, and emits one full list.
     */
    fun getAll(): Flowable<List<Contact>> = Flowable
        .fromCallable { Select().from(Contact::class.java).execute<Contact>() }
        .subscribeOn(Schedulers.io())
}
