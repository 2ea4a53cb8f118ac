/*
 * A Dagger factory that builds a PersonManager from a PersonApi and a PersonDao. create stores the
 * two providers. Each get call asks the API provider first and then the DAO provider, and passes
 * both values to newInstance. Whether instances are shared across managers depends on what those
 * providers return.
 */
package cz.velverio.tg.app.model.person;

import cz.velverio.tg.app.dao.PersonDao;
import cz.velverio.tg.app.service.PersonApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PersonManager_Factory implements Factory<PersonManager> {
  private final Provider<PersonApi> personApiProvider;

  private final Provider<PersonDao> personDaoProvider;

  // The constructor is private, so factories come only from create.
  private PersonManager_Factory(Provider<PersonApi> personApiProvider,
      Provider<PersonDao> personDaoProvider) {
    this.personApiProvider = personApiProvider;
    this.personDaoProvider = personDaoProvider;
  }

  @Override
  public PersonManager get() {
    return newInstance(personApiProvider.get(), personDaoProvider.get());
  }

  public static PersonManager_Factory create(Provider<PersonApi> personApiProvider,
      Provider<PersonDao> personDaoProvider) {
    return new PersonManager_Factory(personApiProvider, personDaoProvider);
  }

  // Builds the manager from explicit dependencies without touching any provider.
  public static PersonManager newInstance(PersonApi personApi, PersonDao personDao) {
    return new PersonManager(personApi, personDao);
  }
}
