/*
 * Builds PermissionUtils objects for Dagger: create wraps a Context provider, and each get call
 * pulls a Context from it and passes it to newInstance, which constructs a new PermissionUtils.
 */
package cz.velverio.tg.common.permissions;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PermissionUtils_Factory implements Factory<PermissionUtils> {
  private final Provider contextProvider;

  private PermissionUtils_Factory(Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PermissionUtils get() {
    // The raw Provider is untyped, so its result must be cast to Context before construction.
    return newInstance((Context) contextProvider.get());
  }

  public static PermissionUtils_Factory create(Provider contextProvider) {
    return new PermissionUtils_Factory(contextProvider);
  }

  public static PermissionUtils newInstance(Context context) {
    return new PermissionUtils(context);
  }
}
