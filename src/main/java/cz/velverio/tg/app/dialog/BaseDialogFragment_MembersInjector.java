/*
 * Sets the viewModelFactory field of a BaseDialogFragment from outside that class. The single
 * static method does only this assignment, reaching the field directly from the same package.
 */
package cz.velverio.tg.app.dialog;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public abstract class BaseDialogFragment_MembersInjector<T extends ViewModel> {
    public static void injectViewModelFactory(BaseDialogFragment instance,
                                              ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
