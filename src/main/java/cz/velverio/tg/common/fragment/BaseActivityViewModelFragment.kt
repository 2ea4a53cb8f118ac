package cz.velverio.tg.common.fragment

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject

/**
 * Base Fragment can do:
 * - inject viewModelFactory
 * - give the Fragment access to its ViewModel
 */
abstract class BaseActivityViewModelFragment<T : ViewModel>(private val viewModelClass: Class<T>) : BaseFragment() {

  @Inject
  lateinit var viewModelFactory: ViewModelProvider.Factory

  protected lateinit var viewModel : T

  override fun onAttach(context: Context) {
    super.onAttach(context)

    // DaggerFragment injects in super.onAttach, so viewModelFactory is ready here; the ViewModel
    // is scoped to this fragment.
    viewModel = ViewModelProvider(this, viewModelFactory).get(viewModelClass)
  }
}
