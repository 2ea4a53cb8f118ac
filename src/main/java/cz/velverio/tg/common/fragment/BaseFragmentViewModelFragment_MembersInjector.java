/*
 * Assigns a ViewModelProvider.Factory to the viewModelFactory field of a
 * BaseFragmentViewModelFragment; the type parameters T and VB only need to match the instance, and
 * no argument is validated.
 */
package cz.velverio.tg.common.fragment;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

public abstract class BaseFragmentViewModelFragment_MembersInjector<T extends ViewModel, VB extends ViewBinding> {
  public static <T extends ViewModel, VB extends ViewBinding> void injectViewModelFactory(
      BaseFragmentViewModelFragment<T, VB> instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
