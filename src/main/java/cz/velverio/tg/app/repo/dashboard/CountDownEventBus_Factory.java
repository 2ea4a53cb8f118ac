/*
 * Supplies CountDownEventBus objects through one shared factory, which its holder class creates on
 * the first call to create; get builds a new bus on every call.
 */
package cz.velverio.tg.app.repo.dashboard;

import dagger.internal.Factory;

public final class CountDownEventBus_Factory implements Factory<CountDownEventBus> {
  public static CountDownEventBus_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CountDownEventBus newInstance() {
    return new CountDownEventBus();
  }

  @Override
  public CountDownEventBus get() {
    return newInstance();
  }

  private abstract static class InstanceHolder {
    static final CountDownEventBus_Factory INSTANCE = new CountDownEventBus_Factory();
  }
}
