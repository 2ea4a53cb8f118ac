/*
 * A Dagger factory for ContactDao, which has no dependencies. get and newInstance each build a new
 * ContactDao, while create always returns one shared factory.
 */
package cz.velverio.tg.app.model.contact.dao;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ContactDao_Factory implements Factory<ContactDao> {
  @Override
  public ContactDao get() {
    return newInstance();
  }

  public static ContactDao_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ContactDao newInstance() {
    return new ContactDao();
  }

  // This holder defers building the single factory until create first reads INSTANCE, relying on
  // the JVM's lazy class initialization.
  private static final class InstanceHolder {
    private static final ContactDao_Factory INSTANCE = new ContactDao_Factory();
  }
}
