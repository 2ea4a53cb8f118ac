/*
 * Keeps the mocked IMEI in preferences and mirrors it into a BehaviorSubject seeded with the
 * stored value, so subscribers get the current IMEI first and then each later save.
 */
package cz.velverio.tg.app.main.imei

import androidx.lifecycle.ViewModel
import cz.velverio.tg.common.prefs.Preferences
import io.reactivex.subjects.BehaviorSubject

class ImeiViewModel(
    private val preferences: Preferences
) : ViewModel() {

    companion object {
        private val TAG = ImeiViewModel::class.java.simpleName
    }

    private val imeiSubject: BehaviorSubject<String>

    init {
        imeiSubject = BehaviorSubject.createDefault(preferences.mockedImei.orEmpty())
    }

    fun saveImei(imei: String?) {
        preferences.mockedImei = imei
        // Null is stored as null but emitted as empty text.
        imeiSubject.onNext(imei.orEmpty())
    }

    fun getImeiSubject(): BehaviorSubject<String> {
        return imeiSubject
    }
}
