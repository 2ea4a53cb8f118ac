/*
 * Exposes the form definitions that SelectWebFormDialog observes, and holds one subscription that
 * observes the device by its code. That subscription is disposed when a new load starts or when
 * the view model is cleared.
 */
package cz.velverio.tg.app.main.webforms

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cz.velverio.tg.app.repo.device.dao.DeviceInstanceDao
import io.reactivex.disposables.Disposable

class SelectWebFormViewModel(private val deviceInstanceDao: DeviceInstanceDao): ViewModel() {

    private var disposable: Disposable? = null
    private var _definitions = MutableLiveData<ArrayList<SelectWebFormAdapter.WebFormDefinition>>()
    val definitions: LiveData<ArrayList<SelectWebFormAdapter.WebFormDefinition>>
        get() = _definitions

    fun loadDefinitions(deviceCode: String) {
        // Disposing first keeps at most one subscription alive across repeated loads.
        disposable?.dispose()
        disposable = deviceInstanceDao.observeByCode(deviceCode).subscribe()
    }

    override fun onCleared() {
        disposable?.dispose()
        disposable = null
    }

    companion object {
        private val TAG = SelectWebFormViewModel::class.java.simpleName
    }
}
