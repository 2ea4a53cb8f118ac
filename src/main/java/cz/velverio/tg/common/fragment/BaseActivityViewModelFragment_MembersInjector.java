/*
 * Stores a given ViewModelProvider.Factory in the viewModelFactory field of a
 * BaseActivityViewModelFragment; nothing is checked, so a null factory is stored as is.
 */
package cz.velverio.tg.common.fragment;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public abstract class BaseActivityViewModelFragment_MembersInjector<T extends ViewModel> {
  public static <T extends ViewModel> void injectViewModelFactory(BaseActivityViewModelFragment<T> instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
