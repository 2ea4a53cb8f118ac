/*
 * Creates SecretMenuViewModel objects, which have no dependencies. create returns one shared
 * factory from InstanceHolder, and every get still builds a new view model.
 */
package cz.velverio.tg.app.main.secret;

import dagger.internal.Factory;

public final class SecretMenuViewModel_Factory implements Factory<SecretMenuViewModel> {
  @Override
  public SecretMenuViewModel get() {
    return newInstance();
  }

  public static SecretMenuViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SecretMenuViewModel newInstance() {
    return new SecretMenuViewModel();
  }

  private static final class InstanceHolder {
    static final SecretMenuViewModel_Factory INSTANCE = new SecretMenuViewModel_Factory();
  }
}
