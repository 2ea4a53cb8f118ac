/*
 * Does the KPI screen's data work outside the fragment's view lifecycle. Stored KPIs come straight
 * from KpiManager.load. Downloads run in viewModelScope and post each emitted Result2 to
 * syncResult. Sorting runs on an RxJava io thread and posts to sortedKpis. Search and sort
 * subscriptions are kept in two Disposable fields, so a new call cancels the previous one, and
 * onCleared disposes both.
 */
package cz.velverio.tg.app.main.kpi

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.material.textfield.TextInputEditText
import cz.velverio.tg.app.repo.Result2
import cz.velverio.tg.app.repo.kpi.KpiManager
import cz.velverio.tg.app.repo.kpi.entity.Kpi
import cz.velverio.tg.common.createTextObservable
import cz.velverio.tg.common.prefs.Preferences
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch

class KpiViewModel(
    private val kpiManager: KpiManager,
    private val preferences: Preferences
) : ViewModel() {

    private val syncResult = MutableLiveData<Result2<Array<Kpi>>>()
    private val sortedKpis = MutableLiveData<Array<Kpi>>()

    private var filterDisposable: Disposable? = null
    private var sortDisposable: Disposable? = null

    override fun onCleared() {
        filterDisposable?.dispose()
        filterDisposable = null
        sortDisposable?.dispose()
        sortDisposable = null
    }

    /**
     * Collects the download flow inside viewModelScope, so collection stops when the view model is
     * cleared. postValue may merge emissions that arrive faster than the main thread runs, leaving
     * only the latest.
     */
    fun downloadKpis() = viewModelScope.launch {
        kpiManager.download().collect {
            syncResult.postValue(it)
        }
    }

    fun getSyncResult(): LiveData<Result2<Array<Kpi>>> = syncResult

    fun getKpiLimit(): Long {
        return preferences.getKpiEndReminder()
    }

    fun getSortedKpis(): LiveData<Array<Kpi>> {
        return sortedKpis
    }

    fun getKpis() = kpiManager.load()

    fun bindSearch(input: TextInputEditText,adapter: KpiAdapter) {
        // A second call, for example after the view is recreated, first drops the subscription to
        // the old input.
        filterDisposable?.dispose()
        val disposable = input.createTextObservable()
            .subscribe(
                Consumer { text ->
                    adapter.query = text
                    adapter.filter.filter(text)
                },
                Consumer { t ->
                    t.printStackTrace()
                }
            )
        filterDisposable = disposable
        // The subscription ends with the view, so the view model holds no old input or adapter.
        input.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}

            override fun onViewDetachedFromWindow(v: View) {
                v.removeOnAttachStateChangeListener(this)
                disposable.dispose()
                // Clears the field only while it still refers to this subscription, so the detach
                // of an old input does not forget a newer one.
                if (filterDisposable === disposable) {
                    filterDisposable = null
                }
            }
        })
    }

    fun <R : Comparable<R>> sortAsync(
        kpis: Array<Kpi>,
        descending: Boolean,
        selector: (Kpi) -> R?
    ) {
        // Cancels a sort that is still running, so an earlier ordering cannot arrive after this
        // one.
        sortDisposable?.dispose()
        // sortedBy and sortedByDescending return new lists and leave kpis unchanged. Null keys
        // sort first when ascending and last when descending; for example, names b, null, a give
        // null, a, b ascending.
        sortDisposable = Single.fromCallable {
            if (descending) {
                kpis.sortedByDescending { selector(it) }.toTypedArray()
            } else {
                kpis.sortedBy { selector(it) }.toTypedArray()
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer { sortResult ->
                    sortedKpis.postValue(sortResult)
                },
                Consumer { t -> t.printStackTrace() }
            )
    }

    companion object {
        private val TAG = KpiViewModel::class.java.simpleName
    }
}
