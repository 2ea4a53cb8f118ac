/*
 * Records whether the guard is registered by enqueuing a device-property update, but only when the
 * preferences say the device is paired.
 */
package cz.velverio.tg.app.main.walkthrough

import androidx.lifecycle.ViewModel
import cz.velverio.tg.app.repo.queue.Enqueuer
import cz.velverio.tg.common.prefs.Preferences
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class WalkthroughViewModel(private val enqueuer: Enqueuer, private val preferences: Preferences) : ViewModel() {

    fun registerGuard(isRegistered: Boolean): Completable {
        // The work is deferred until subscription, runs on the io scheduler and delivers
        // completion on the main thread; if the device is unpaired it completes without enqueuing
        // anything.
        return Completable.fromCallable { updateGuardRegistration(this, isRegistered) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    private fun updateGuardRegistration(model: WalkthroughViewModel, isRegistered: Boolean) {
        if (model.preferences.isPaired) {
            model.enqueuer.updateMobileDeviceProperty("register-guard", isRegistered)
        }
    }

    companion object {
        private val TAG = WalkthroughViewModel::class.java.simpleName
    }
}
