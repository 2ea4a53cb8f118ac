/*
 * Builds PermissionViewModel objects from four providers. create stores them, and each get
 * resolves the flag, the Context and the LocalBroadcastManager at that moment but forwards the
 * Set<String> provider itself, so the view model controls when the set is read. newInstance only
 * calls the constructor, letting callers with ready values bypass the providers.
 */
package cz.velverio.tg.common.fragment;

import android.content.Context;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.Set;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PermissionViewModel_Factory implements Factory<PermissionViewModel> {
  /**
   * Typed as dagger.internal.Provider, yet newInstance accepts it as a javax.inject.Provider.
   */
  private final Provider<Set<String>> innerProvider;

  /**
   * Unboxed into the boolean parameter during get, so if this provider returns null, get throws
   * NullPointerException.
   */
  private final Provider<Boolean> flagProvider;

  private final Provider<Context> contextProvider;

  private final Provider<LocalBroadcastManager> managerProvider;

  private PermissionViewModel_Factory(Provider<Set<String>> innerProvider,
      Provider<Boolean> flagProvider, Provider<Context> contextProvider,
      Provider<LocalBroadcastManager> managerProvider) {
    this.innerProvider = innerProvider;
    this.flagProvider = flagProvider;
    this.contextProvider = contextProvider;
    this.managerProvider = managerProvider;
  }

  @Override
  public PermissionViewModel get() {
    // The provider itself is handed over, not its value
    return newInstance(innerProvider, flagProvider.get(), contextProvider.get(), managerProvider.get());
  }

  public static PermissionViewModel_Factory create(
      Provider<Set<String>> innerProvider, Provider<Boolean> flagProvider,
      Provider<Context> contextProvider, Provider<LocalBroadcastManager> managerProvider) {
    return new PermissionViewModel_Factory(innerProvider, flagProvider, contextProvider, managerProvider);
  }

  /**
   * Arguments reach the constructor in this order; the set stays behind a provider while the
   * others are plain values.
   */
  public static PermissionViewModel newInstance(
      javax.inject.Provider<Set<String>> required, boolean requestOnViewAttached, Context context,
      LocalBroadcastManager manager) {
    return new PermissionViewModel(required, requestOnViewAttached, context, manager);
  }
}
