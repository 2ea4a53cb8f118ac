package cz.velverio.tg.app.fragment

import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding

/**
 * DialogFragment abstraction for [ViewBinding] management.
 *
 * Implement class by passing particular [ViewBinding] implementation as generic parameter.
 *
 * To initialize [ViewBinding], use [setBinding]. It is recommended to have inherited fragment
 * initialized in [DialogFragment.onCreateView] method (or after [DialogFragment.onCreateView]
 * method is invoked), because [BaseViewBindingDialogFragment.onDestroyView] clears the binding,
 * therefore [getBinding] must not be used after that.
 *
 */
@Suppress("LeakingThis")
abstract class BaseViewBindingDialogFragment<VB : ViewBinding>: DialogFragment() {

    private var binding: VB? = null
    /**
     * Throws if called before setBinding or after onDestroyView.
     */
    fun getBinding() = binding!!
    fun setBinding(binding: VB) {
        this.binding = binding
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released so views are not held after they are destroyed while the fragment instance
        // lives on.
        binding = null
    }
}
