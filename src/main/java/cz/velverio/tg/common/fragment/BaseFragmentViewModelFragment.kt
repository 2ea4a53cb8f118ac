package cz.velverio.tg.common.fragment

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.viewbinding.ViewBinding
import javax.inject.Inject

/**
 * Base Fragment can do:
 * - inject viewModelFactory
 * - give the Fragment access to its ViewModel
 * - holds a Binding object
 */
abstract class BaseFragmentViewModelFragment<T : ViewModel, VB : ViewBinding>(
  private val viewModelClass: Class<T>)
  : BaseFragment() {

  @Inject
  lateinit var viewModelFactory: ViewModelProvider.Factory

  protected lateinit var viewModel: T

  /**
   * Set this before onAttach to share another owner's ViewModel; otherwise this fragment owns it.
   */
  var viewModelStoreOwner: ViewModelStoreOwner? = null

  /**
   * Activity convenience value
   */
  private val activityLazy = lazy { activity as? AppCompatActivity }
  /**
   * Resolved on first access and cached, so a read before attach keeps null.
   */
  val appCompatActivity by activityLazy

  // Encapsulate the binding object
  val binding get() = _binding!!
  // Encapsulate the nullable backing property
  private var _binding: VB? = null

  val bindingOrNull get() = _binding

  fun setBinding(viewBinding: VB?) {
    _binding = viewBinding
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Cleared so the view tree is not held; binding throws until setBinding is called again.
    _binding = null
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)

    viewModel = ViewModelProvider(viewModelStoreOwner ?: this, viewModelFactory)
      .get(viewModelClass)
  }
}
