package cz.velverio.tg.app.dao;

import dagger.internal.Factory;

public final class PatrolDefinitionDao_Factory implements Factory<PatrolDefinitionDao> {
  @Override
  public PatrolDefinitionDao get() {
    return newInstance();
  }

  public static PatrolDefinitionDao_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PatrolDefinitionDao newInstance() {
    // No dependencies, which is why one shared factory instance is enough for all callers.
    return new PatrolDefinitionDao();
  }

  private static final class InstanceHolder {
    static final PatrolDefinitionDao_Factory INSTANCE = new PatrolDefinitionDao_Factory();
  }
}
