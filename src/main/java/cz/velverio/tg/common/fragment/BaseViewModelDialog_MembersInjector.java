/*
 * Sets the viewModelFactory field of a BaseViewModelDialog from a separate class, so that field
 * must be reachable within this package; arguments are not checked before assignment.
 */
package cz.velverio.tg.common.fragment;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

public abstract class BaseViewModelDialog_MembersInjector<T extends ViewModel, VB extends ViewBinding> {
  public static <T extends ViewModel, VB extends ViewBinding> void injectViewModelFactory(
      BaseViewModelDialog<T, VB> instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
