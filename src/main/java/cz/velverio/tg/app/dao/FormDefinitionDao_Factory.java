/*
 * Dagger factory for FormDefinitionDao, which takes no dependencies: create hands out one shared
 * factory from InstanceHolder, and each get builds a new FormDefinitionDao.
 */
package cz.velverio.tg.app.dao;

import dagger.internal.Factory;

public final class FormDefinitionDao_Factory implements Factory<FormDefinitionDao> {
  @Override
  public FormDefinitionDao get() {
    return newInstance();
  }

  public static FormDefinitionDao_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FormDefinitionDao newInstance() {
    return new FormDefinitionDao();
  }

  private static final class InstanceHolder {
    static final FormDefinitionDao_Factory INSTANCE = new FormDefinitionDao_Factory();
  }
}
