/*
 * Dagger factory for StandaloneTaskPersonDao, which needs no dependencies; create returns a single
 * shared factory from InstanceHolder, and get delegates to newInstance for a new DAO.
 */
package cz.velverio.tg.app.dao;

import dagger.internal.Factory;

public final class StandaloneTaskPersonDao_Factory implements Factory<StandaloneTaskPersonDao> {
  @Override
  public StandaloneTaskPersonDao get() {
    return newInstance();
  }

  public static StandaloneTaskPersonDao_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static StandaloneTaskPersonDao newInstance() {
    return new StandaloneTaskPersonDao();
  }

  private static final class InstanceHolder {
    static final StandaloneTaskPersonDao_Factory INSTANCE = new StandaloneTaskPersonDao_Factory();
  }
}
