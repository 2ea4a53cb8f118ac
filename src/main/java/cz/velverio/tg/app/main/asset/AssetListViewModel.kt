/*
 * Supplies the non-deleted assets and pushes the search field's text into the adapter's filter
 * through one Rx subscription. That subscription is dropped when the field leaves the window or
 * the view model is cleared, and rebuilt when the field returns.
 */
package cz.velverio.tg.app.main.asset

import android.view.View

import androidx.lifecycle.ViewModel

import com.google.android.material.textfield.TextInputEditText

import cz.velverio.tg.app.repo.asset.AssetManager
import cz.velverio.tg.common.createTextObservable

import io.reactivex.disposables.Disposable

class AssetListViewModel(
  private val assetManager: AssetManager
) : ViewModel() {
  private var searchDisposable: Disposable? = null

  override fun onCleared() {
    searchDisposable?.dispose()
    searchDisposable = null
  }

  /**
   * Because this is a getter, each read calls flowAllWithoutDeleted again.
   */
  val assetsFlow get() = assetManager.flowAllWithoutDeleted()

  fun bindSearch(
    input: TextInputEditText,
    adapter: AssetListAdapter
  ) {
    // Only the latest subscription may feed the adapter.
    searchDisposable?.dispose()
    val observable = input.createTextObservable()
    searchDisposable = observable.subscribe(
      { key ->
        adapter.query = key
        // query is stored first so that updateItems filters later lists with this text too.
        adapter.filter.filter(key)
      },
      { error -> error.printStackTrace() }
    )
    // The subscription follows the field's window attachment, so a destroyed view is not kept.
    val own = searchDisposable
    input.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
      override fun onViewAttachedToWindow(v: View) {
        // Only the listener of the current, already disposed subscription acts here. It removes
        // itself because bindSearch adds a fresh listener.
        if (searchDisposable === own && own?.isDisposed == true) {
          v.removeOnAttachStateChangeListener(this)
          bindSearch(input, adapter)
        }
      }

      override fun onViewDetachedFromWindow(v: View) {
        if (searchDisposable === own) own?.dispose()
      }
    })
  }

  companion object {
    private val TAG = AssetListViewModel::class.java.simpleName
  }
}
