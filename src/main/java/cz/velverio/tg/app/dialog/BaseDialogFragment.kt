package cz.velverio.tg.app.dialog

import android.content.Context
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import dagger.android.support.AndroidSupportInjection

/**
 * Base class of dialog fragments.
 * Purpose of this class is to resolve needed dependencies and create the view model.
 */
abstract class BaseDialogFragment<T : ViewModel>(private val viewModelClass: Class<T>) : DialogFragment() {
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Set only in onAttach, so reading it earlier throws UninitializedPropertyAccessException.
     */
    protected lateinit var viewModel: T

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Must come before the next line, which reads the injected viewModelFactory.
        AndroidSupportInjection.inject(this)
        viewModel = ViewModelProvider(this, viewModelFactory).get(viewModelClass)
    }
}
