package cz.velverio.tg.app.main.phone

import androidx.lifecycle.ViewModel

import cz.velverio.tg.app.model.Contact
import cz.velverio.tg.app.model.contact.dao.ContactDao
import cz.velverio.tg.common.prefs.Preferences

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * ViewModel for the Phone contacts.
 */
class PhoneViewModel(
    private val contactDao: ContactDao,
    private val preferences: Preferences,
) : ViewModel() {

    /**
     * List of loaded contacts.
     */
    var contacts: List<Contact>? = null

    /**
     * Get a [Flowable] sending the changes to Contacts.
     */
    fun observeContacts(): Flowable<List<Contact>> {
        // Moves delivery to the main thread so subscribers may update views directly.
        return contactDao.getAll().observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Reads the preference on every call, so a changed setting applies without a new ViewModel.
     */
    fun isFeatureEnabled(): Boolean = preferences.isPhoneCallLongPress
}
