/*
 * Builds a new FormsViewModel on each get() call; InstanceHolder keeps one shared, argument-free
 * factory for callers.
 */
package cz.velverio.tg.app.main.dashboard.forms;

import javax.inject.Provider;

public final class FormsViewModel_Factory implements Provider {
  @Override
  public Object get() {
    return new FormsViewModel();
  }

  public static final class InstanceHolder {
    public static final FormsViewModel_Factory INSTANCE = new FormsViewModel_Factory();
  }
}
