/*
 * Base dialog that injects itself, then gets its typed view model from the injected factory and
 * holds a nullable view binding that is cleared with the view. The view model is scoped to
 * viewModelStoreOwner when that is set before onCreate, and otherwise to the dialog itself.
 */
package cz.velverio.tg.common.fragment

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.viewbinding.ViewBinding
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * Base dialog class: has a ViewModel object and a binding object.
 */
abstract class BaseViewModelDialog<T : ViewModel, VB : ViewBinding>(private val viewModelClass: Class<T>)
  : DialogFragment() {

  @Inject
  lateinit var viewModelFactory: ViewModelProvider.Factory

  protected lateinit var viewModel: T

  var viewModelStoreOwner: ViewModelStoreOwner? = null

  // Encapsulate the binding object
  val binding get() = _binding!!
  // Encapsulate the nullable backing property
  private var _binding: VB? = null

  fun setBinding(viewBinding: VB?) {
    _binding = viewBinding
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // Injection must come before the provider lookup below, because viewModelFactory is lateinit
    // and stays unset until then.
    AndroidSupportInjection.inject(this)
    super.onCreate(savedInstanceState)
    viewModel = ViewModelProvider(viewModelStoreOwner ?: this, viewModelFactory)
      .get(viewModelClass)
  }

  override fun onDestroyView() {
    super.onDestroyView()
    _binding = null
  }
}
