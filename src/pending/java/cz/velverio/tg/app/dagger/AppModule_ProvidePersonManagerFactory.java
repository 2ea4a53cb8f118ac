/*
 * Dagger factory that supplies a PersonManager by taking a PersonDao from its provider and handing
 * it to AppModule.providePersonManager.
 */
package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.dao.PersonDao;
import cz.velverio.tg.app.model.person.PersonManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidePersonManagerFactory implements Factory<PersonManager> {
  private final AppModule module;

  private final Provider<PersonDao> daoProvider;

  public AppModule_ProvidePersonManagerFactory(
      AppModule module, Provider<PersonDao> daoProvider) {
    this.module = module;
    this.daoProvider = daoProvider;
  }

  @Override
  public PersonManager get() {
    // The DAO is resolved on every call and nothing is cached here, so each get builds a new
    // manager unless AppModule reuses one.
    return providePersonManager(module, daoProvider.get());
  }

  public static AppModule_ProvidePersonManagerFactory create(
      AppModule module, Provider<PersonDao> daoProvider) {
    return new AppModule_ProvidePersonManagerFactory(module, daoProvider);
  }

  public static PersonManager providePersonManager(AppModule instance, PersonDao dao) {
    // Throws a NullPointerException if the module method returns null, so a null manager never
    // reaches the caller.
    return Preconditions.checkNotNullFromProvides(instance.providePersonManager(dao));
  }
}
