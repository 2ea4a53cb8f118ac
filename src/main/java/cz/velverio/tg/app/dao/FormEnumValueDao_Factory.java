/*
 * Dagger factory for FormEnumValueDao with no injected dependencies; all create calls share the
 * InstanceHolder singleton, while get and newInstance each yield a separate FormEnumValueDao.
 */
package cz.velverio.tg.app.dao;

import dagger.internal.Factory;

public final class FormEnumValueDao_Factory implements Factory<FormEnumValueDao> {
  @Override
  public FormEnumValueDao get() {
    return newInstance();
  }

  public static FormEnumValueDao_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FormEnumValueDao newInstance() {
    return new FormEnumValueDao();
  }

  private static final class InstanceHolder {
    static final FormEnumValueDao_Factory INSTANCE = new FormEnumValueDao_Factory();
  }
}
