/*
 * Dagger factory for LoneWorkerWarningDao, which takes no dependencies; create returns one shared
 * factory from InstanceHolder and get constructs a fresh LoneWorkerWarningDao every time.
 */
package cz.velverio.tg.app.dao;

import dagger.internal.Factory;

public final class LoneWorkerWarningDao_Factory implements Factory<LoneWorkerWarningDao> {
  @Override
  public LoneWorkerWarningDao get() {
    return newInstance();
  }

  public static LoneWorkerWarningDao_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LoneWorkerWarningDao newInstance() {
    return new LoneWorkerWarningDao();
  }

  private static final class InstanceHolder {
    static final LoneWorkerWarningDao_Factory INSTANCE = new LoneWorkerWarningDao_Factory();
  }
}
