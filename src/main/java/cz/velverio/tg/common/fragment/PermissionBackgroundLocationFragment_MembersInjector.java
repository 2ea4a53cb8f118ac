/*
 * Assigns a ViewModelProvider.Factory to the viewModelFactory field of a
 * PermissionBackgroundLocationFragment; the fragment type is fixed, so no generics are needed.
 */
package cz.velverio.tg.common.fragment;

import androidx.lifecycle.ViewModelProvider;

public abstract class PermissionBackgroundLocationFragment_MembersInjector {
  public static void injectViewModelFactory(PermissionBackgroundLocationFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
