/*
 * Returns a fresh RegisterViewModel from each get call. create always hands back the same factory,
 * built once through the holder class on first use.
 */
package cz.velverio.tg.app.main.register;

import dagger.internal.Factory;

public final class RegisterViewModel_Factory implements Factory<RegisterViewModel> {
  @Override
  public RegisterViewModel get() {
    return newInstance();
  }

  public static RegisterViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RegisterViewModel newInstance() {
    return new RegisterViewModel();
  }

  private static final class InstanceHolder {
    static final RegisterViewModel_Factory INSTANCE = new RegisterViewModel_Factory();
  }
}
