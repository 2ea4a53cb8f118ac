/*
 * Writes the supplied ViewModelProvider.Factory straight into the viewModelFactory field of a
 * BaseFragmentViewModelFragmentWithoutBinding, so that field cannot be private; the view model
 * type T passes through unchanged.
 */
package cz.velverio.tg.common.fragment;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public abstract class BaseFragmentViewModelFragmentWithoutBinding_MembersInjector<T extends ViewModel> {
  public static <T extends ViewModel> void injectViewModelFactory(
      BaseFragmentViewModelFragmentWithoutBinding<T> instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
