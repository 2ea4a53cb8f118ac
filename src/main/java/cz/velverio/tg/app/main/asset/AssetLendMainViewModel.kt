/*
 * Handles lending an asset to a person: the screen fills the shared mutable `state`, and
 * `signOutAssets` turns it into a saved `AssetSignOut`. `AssetLendPersonAdapter` receives the same
 * `AssetLendState` and writes the chosen `Person` into it. `signOutAssets` looks up the asset on
 * the io scheduler, then `signOutAsset` checks the input, saves the signature and the sign-out,
 * writes a log entry and notifies the watchdog, with the result observed on the main thread. The
 * caller then hands the returned sign-out to `enqueueSignOut`. `bindSearchInput` feeds typed text
 * into the adapter's filter, and the subscription is disposed on rebind or in `onCleared`.
 */
package cz.velverio.tg.app.main.asset

import android.content.Context
import android.os.Environment
import androidx.lifecycle.ViewModel
import com.google.android.material.textfield.TextInputEditText
import cz.velverio.tg.app.R
import cz.velverio.tg.app.WatchdogSubservice
import cz.velverio.tg.app.main.forms.FormDetailViewModel
import cz.velverio.tg.app.model.Person
import cz.velverio.tg.app.repo.asset.AssetLogType
import cz.velverio.tg.app.repo.asset.dao.AssetDao
import cz.velverio.tg.app.repo.asset.dao.AssetLogDao
import cz.velverio.tg.app.repo.asset.dao.AssetSignOutDao
import cz.velverio.tg.app.repo.asset.entity.Asset
import cz.velverio.tg.app.repo.asset.entity.AssetLog
import cz.velverio.tg.app.repo.asset.entity.AssetSignOut
import cz.velverio.tg.app.repo.queue.Enqueuer
import cz.velverio.tg.common.createTextObservable
import cz.velverio.tg.common.prefs.Preferences
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.hibernate.validator.internal.constraintvalidators.EmailValidator
import java.util.Calendar
import java.util.Date

class AssetLendMainViewModel(
    private val assetDao: AssetDao,
    private val assetLogDao: AssetLogDao,
    private val assetSignOutDao: AssetSignOutDao,
    private val enqueuer: Enqueuer,
    private val preferences: Preferences,
    private val watchdogSubservice: WatchdogSubservice
) : ViewModel() {

    /**
     * On failure `result` is false and `msgResId` names the message to show, with no `signOut`; on
     * success `result` is true, `msgResId` is 0 and `signOut` holds the saved record.
     */
    data class SignOutContainer(val result: Boolean, val msgResId: Int, val signOut: AssetSignOut? = null)

    data class AssetLendState(
        var explicit: Boolean,
        var firstName: String?,
        var lastName: String?,
        var phone: String?,
        var email: String?,
        var person: Person?,
        val timestamp: Calendar,
        var getSignatureBytesCallback: () -> ByteArray?
    )

    /**
     * One instance lives as long as the view model, so values typed or selected earlier stay set
     * between sign-out attempts; the default callback returns null, which means no signature is
     * saved.
     */
    val state = AssetLendState(
        explicit = false,
        firstName = null,
        lastName = null,
        phone = null,
        email = null,
        person = null,
        timestamp = Calendar.getInstance(),
        getSignatureBytesCallback = { null }
    )

    /**
     * Holds the search-text subscription so that it can be replaced in bindSearchInput and
     * released in onCleared.
     */
    private var searchDisposable: Disposable? = null

    override fun onCleared() {
        searchDisposable?.dispose()
        searchDisposable = null
    }

    /**
     * Because the lookup runs on the io scheduler and flatMap continues on that thread, the
     * inserts in signOutAsset also run off the main thread; a DAO exception ends the Single with
     * an error instead of a SignOutContainer.
     */
    fun signOutAssets(context: Context, serverId: Long): Single<SignOutContainer> {
        return Single.fromCallable {
            assetDao.getAssetsByServerId(serverId)
        }
        .subscribeOn(Schedulers.io())
        .flatMap { assets: List<Asset> ->
            signOutAsset(context, assets)
        }
        .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Null is ignored, so a failed container's signOut can be passed straight in.
     */
    fun enqueueSignOut(signOut: AssetSignOut?) {
        if (signOut != null) {
            enqueuer.createAssetSignOut(signOut)
        }
    }

    private fun signOutAsset(context: Context, assets: List<Asset>): Single<SignOutContainer> {
        // Only the first asset with the server id is signed out; an empty list ends with
        // asset_not_found before the state is touched.
        val asset = assets.firstOrNull() ?: return Single.just(SignOutContainer(false, R.string.asset_not_found))

        // otherwise
        // sign out asset with person id ...
        // 0. set timestamp
        state.timestamp[Calendar.SECOND] = 0
        // Rounds state.timestamp in place down to the minute, e.g. 10:15:42.317 becomes
        // 10:15:00.000, before expectedRelease is taken from it.
        state.timestamp[Calendar.MILLISECOND] = 0

        // A selected person wins and the typed name and contact are not checked; otherwise the
        // returns inside the elvis branch leave the whole method. Example: "Jan" and "Novak" with
        // a blank phone and email "abc" fail with asset_lend_contact_required, while any non-blank
        // phone passes whatever the email holds.
        val (personFullName, signOut) = state.person?.let { person ->
            Pair(
                    person.fullName.orEmpty(),
                    AssetSignOut(
                            assetServerId = asset.serverId,
                            personServerId = person.serverId,
                            expectedRelease = Date(state.timestamp.time.time).time,
                            personFullName = state.person?.fullName,
                            personPersonalNumber = state.person?.personalNumber,
                            personNote = state.person?.note
                    )
            )
        }
        // ... or sign out asset with custom name
        ?: if (state.firstName.isNullOrBlank() || state.lastName.isNullOrBlank()) {
            // no first name or last name
            return Single.just(SignOutContainer(false, R.string.asset_lend_name_required))
        } else if (state.phone.isNullOrBlank() && (state.email.isNullOrBlank() || !EmailValidator().isValid(state.email, null))) {
            // no valid phone or email specified
            return Single.just(SignOutContainer(false, R.string.asset_lend_contact_required))
        } else Pair(
                state.firstName + " " + state.lastName,
                AssetSignOut(
                        assetServerId = asset.serverId,
                        expectedRelease = Date(state.timestamp.time.time).time,
                        firstName = state.firstName.orEmpty(),
                        lastName = state.lastName.orEmpty(),
                        phoneNumber = state.phone.orEmpty(),
                        email = state.email.orEmpty()
                )
        )

        // 1. save signature and set signature id
        state.getSignatureBytesCallback()?.let { bytes ->
            val signatureFile = FormDetailViewModel.createSignature(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), bytes)
            // Runs only when the callback gives bytes; the image is written under the app's
            // external Pictures directory and its id is kept on the sign-out.
            signOut.signatureId = signatureFile.id
        }

        // 2. save to db
        signOut.id = assetSignOutDao.deprecatedInsert(signOut)

        // 3. add log
        logSignOut(System.currentTimeMillis(), asset, personFullName)

        // 4. notify watchdog with signOut details
        watchdogSubservice.assetTimeoutSubject.onNext(signOut)

        // The insert, log entry and watchdog notice have already happened synchronously by this
        // point; the Single only carries the result.
        return Single.just(SignOutContainer(true, 0, signOut))
    }

    /**
     * The name is the person's full name or "first last" from the typed fields; every sign-out
     * also calls deleteOld right after the insert.
     */
    private fun logSignOut(timestamp: Long, asset: Asset, personFullName: String) {
        assetLogDao.insert(AssetLog(timestamp, AssetLogType.OUT, asset.name, personFullName))
        assetLogDao.deleteOld()
    }

    /**
     * The previous subscription is disposed first so two text streams never drive the filter at
     * once. After an error the stream ends, so filtering stops until this is called again.
     */
    fun bindSearchInput(input: TextInputEditText, adapter: AssetLendPersonAdapter) {
        searchDisposable?.dispose()
        searchDisposable = input.createTextObservable().subscribe(
                { query ->
                    adapter.filter.filter(query)
                },
                { throwable ->
                    throwable.printStackTrace()
                }
        )
    }

}
