/*
 * Dagger factory for DeviceInstanceDao, which needs no dependencies; one shared factory object
 * builds a new DAO on each request.
 */
package cz.velverio.tg.app.dao;

import dagger.internal.Factory;

public final class DeviceInstanceDao_Factory implements Factory<DeviceInstanceDao> {
  @Override
  public DeviceInstanceDao get() {
    return newInstance();
  }

  public static DeviceInstanceDao_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DeviceInstanceDao newInstance() {
    return new DeviceInstanceDao();
  }

  /**
   * The holder class is initialized only when create first reads INSTANCE, so the JVM builds the
   * single factory lazily and only once.
   */
  private static final class InstanceHolder {
    private static final DeviceInstanceDao_Factory INSTANCE = new DeviceInstanceDao_Factory();
  }
}
