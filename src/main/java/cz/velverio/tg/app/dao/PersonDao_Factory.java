/*
 * Dagger factory for PersonDao with no dependencies; create returns a shared holder instance and
 * get builds a new PersonDao each call.
 */
package cz.velverio.tg.app.dao;

import dagger.internal.Factory;

public final class PersonDao_Factory implements Factory<PersonDao> {
  @Override
  public PersonDao get() {
    return newInstance();
  }

  public static PersonDao_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PersonDao newInstance() {
    return new PersonDao();
  }

  private static final class InstanceHolder {
    static final PersonDao_Factory INSTANCE = new PersonDao_Factory();
  }
}
