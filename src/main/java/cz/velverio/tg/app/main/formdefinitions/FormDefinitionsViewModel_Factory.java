/*
 * Builds FormDefinitionsViewModel objects for dependency injection from a provider of
 * FormDefinitionDao. Each get() asks the provider for a DAO again and passes it to newInstance, so
 * every call returns a new view model. The constructor is private, which leaves create() as the
 * only way to make the factory.
 */
package cz.velverio.tg.app.main.formdefinitions;

import cz.velverio.tg.app.dao.FormDefinitionDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings("unchecked")
public final class FormDefinitionsViewModel_Factory implements Factory<FormDefinitionsViewModel> {
  private final Provider<FormDefinitionDao> daoProvider;

  private FormDefinitionsViewModel_Factory(Provider<FormDefinitionDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public FormDefinitionsViewModel get() {
    return newInstance(daoProvider.get());
  }

  public static FormDefinitionsViewModel_Factory create(Provider<FormDefinitionDao> daoProvider) {
    return new FormDefinitionsViewModel_Factory(daoProvider);
  }

  public static FormDefinitionsViewModel newInstance(FormDefinitionDao dao) {
    return new FormDefinitionsViewModel(dao);
  }
}
