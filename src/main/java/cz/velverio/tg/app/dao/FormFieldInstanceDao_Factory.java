/*
 * Dagger factory for FormFieldInstanceDao, which has no constructor arguments; create always
 * returns the same lazily created factory, and get makes a new DAO each call.
 */
package cz.velverio.tg.app.dao;

import dagger.internal.Factory;

public final class FormFieldInstanceDao_Factory implements Factory<FormFieldInstanceDao> {
  @Override
  public FormFieldInstanceDao get() {
    return newInstance();
  }

  public static FormFieldInstanceDao_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FormFieldInstanceDao newInstance() {
    return new FormFieldInstanceDao();
  }

  private static final class InstanceHolder {
    static final FormFieldInstanceDao_Factory INSTANCE = new FormFieldInstanceDao_Factory();
  }
}
