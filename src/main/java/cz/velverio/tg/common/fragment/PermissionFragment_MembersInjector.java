package cz.velverio.tg.common.fragment;

import androidx.lifecycle.ViewModelProvider;

public abstract class PermissionFragment_MembersInjector {
  /**
   * A null factory would be stored unchecked; no validation happens here.
   */
  public static void injectViewModelFactory(PermissionFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
