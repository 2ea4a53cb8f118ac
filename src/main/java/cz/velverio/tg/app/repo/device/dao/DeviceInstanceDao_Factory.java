/*
 * Supplies DeviceInstanceDao objects through one shared factory kept in a lazily initialized
 * holder class; get creates a new DAO on every call rather than reusing one.
 */
package cz.velverio.tg.app.repo.device.dao;

import dagger.internal.Factory;

public final class DeviceInstanceDao_Factory implements Factory<DeviceInstanceDao> {
  public static DeviceInstanceDao_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DeviceInstanceDao newInstance() {
    return new DeviceInstanceDao();
  }

  @Override
  public DeviceInstanceDao get() {
    return newInstance();
  }

  private abstract static class InstanceHolder {
    static final DeviceInstanceDao_Factory INSTANCE = new DeviceInstanceDao_Factory();
  }
}
