/*
 * Dependency-free Dagger factory for MobileDeviceAlarmDao: create hands back the lazily
 * initialised InstanceHolder singleton, and get delegates to newInstance for a new DAO per call.
 */
package cz.velverio.tg.app.dao;

import dagger.internal.Factory;

public final class MobileDeviceAlarmDao_Factory implements Factory<MobileDeviceAlarmDao> {
  @Override
  public MobileDeviceAlarmDao get() {
    return newInstance();
  }

  public static MobileDeviceAlarmDao_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MobileDeviceAlarmDao newInstance() {
    return new MobileDeviceAlarmDao();
  }

  private static final class InstanceHolder {
    static final MobileDeviceAlarmDao_Factory INSTANCE = new MobileDeviceAlarmDao_Factory();
  }
}
