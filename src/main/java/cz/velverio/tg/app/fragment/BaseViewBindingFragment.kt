package cz.velverio.tg.app.fragment

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * Base fragment class for [ViewBinding]
 */
abstract class BaseViewBindingFragment<VB : ViewBinding> : Fragment() {

    /**
     * View Binding
     */
    private var binding : VB? = null

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Get binding
     *
     * @return Binding
     */
    fun getBinding(): VB {
        return binding!!
    }

    /**
     * Set binding
     *
     * @param binding Binding
     */
    fun setBinding(binding : VB) {
        this.binding = binding
    }

}
