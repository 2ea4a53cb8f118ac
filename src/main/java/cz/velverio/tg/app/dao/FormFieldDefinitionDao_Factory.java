/*
 * Dagger factory for FormFieldDefinitionDao, which needs no dependencies; create returns a shared
 * factory and get delegates to newInstance.
 */
package cz.velverio.tg.app.dao;

import dagger.internal.Factory;

public final class FormFieldDefinitionDao_Factory implements Factory<FormFieldDefinitionDao> {
  @Override
  public FormFieldDefinitionDao get() {
    return newInstance();
  }

  public static FormFieldDefinitionDao_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FormFieldDefinitionDao newInstance() {
    return new FormFieldDefinitionDao();
  }

  /**
   * JVM class loading creates INSTANCE lazily, on the first create call.
   */
  private static final class InstanceHolder {
    static final FormFieldDefinitionDao_Factory INSTANCE = new FormFieldDefinitionDao_Factory();
  }
}
