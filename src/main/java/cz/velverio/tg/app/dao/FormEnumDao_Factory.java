/*
 * Dependency-free Dagger factory for FormEnumDao; create returns the single InstanceHolder
 * factory, created on first use, and get constructs a new FormEnumDao per call.
 */
package cz.velverio.tg.app.dao;

import dagger.internal.Factory;

public final class FormEnumDao_Factory implements Factory<FormEnumDao> {
  @Override
  public FormEnumDao get() {
    return newInstance();
  }

  public static FormEnumDao_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FormEnumDao newInstance() {
    return new FormEnumDao();
  }

  private static final class InstanceHolder {
    static final FormEnumDao_Factory INSTANCE = new FormEnumDao_Factory();
  }
}
