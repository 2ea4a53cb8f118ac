/*
 * Builds PersonListViewModel objects: create wraps a PersonDao provider in a factory, and every
 * get passes a DAO from it to newInstance.
 */
package cz.velverio.tg.app.main.person;

import cz.velverio.tg.app.dao.PersonDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PersonListViewModel_Factory implements Factory<PersonListViewModel> {
  private final Provider<PersonDao> daoProvider;

  private PersonListViewModel_Factory(Provider<PersonDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public PersonListViewModel get() {
    // The provider is asked again on each call, so whether calls share one DAO depends on that
    // provider.
    return newInstance(daoProvider.get());
  }

  public static PersonListViewModel_Factory create(Provider<PersonDao> daoProvider) {
    return new PersonListViewModel_Factory(daoProvider);
  }

  public static PersonListViewModel newInstance(PersonDao dao) {
    return new PersonListViewModel(dao);
  }
}
