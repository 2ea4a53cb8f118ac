/*
 * Dagger factory for StandaloneTaskStatusTypeDao, which has no injected dependencies: create
 * always returns the lazily created InstanceHolder factory, while get builds a new
 * StandaloneTaskStatusTypeDao every call.
 */
package cz.velverio.tg.app.dao;

import dagger.internal.Factory;

public final class StandaloneTaskStatusTypeDao_Factory implements Factory<StandaloneTaskStatusTypeDao> {
  @Override
  public StandaloneTaskStatusTypeDao get() {
    return newInstance();
  }

  public static StandaloneTaskStatusTypeDao_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static StandaloneTaskStatusTypeDao newInstance() {
    return new StandaloneTaskStatusTypeDao();
  }

  private static final class InstanceHolder {
    static final StandaloneTaskStatusTypeDao_Factory INSTANCE = new StandaloneTaskStatusTypeDao_Factory();
  }
}
