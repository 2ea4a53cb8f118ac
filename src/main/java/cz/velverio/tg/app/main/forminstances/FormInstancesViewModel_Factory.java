/*
 * Builds a new FormInstancesViewModel on each get() call, taking a FormInstanceDao from the
 * provider every time and passing it through newInstance. Callers that already hold a DAO can use
 * newInstance directly, and the factory itself is made only through create().
 */
package cz.velverio.tg.app.main.forminstances;

import cz.velverio.tg.app.dao.FormInstanceDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings("unchecked")
public final class FormInstancesViewModel_Factory implements Factory<FormInstancesViewModel> {
  private final Provider<FormInstanceDao> daoProvider;

  private FormInstancesViewModel_Factory(Provider<FormInstanceDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public FormInstancesViewModel get() {
    return newInstance(daoProvider.get());
  }

  public static FormInstancesViewModel_Factory create(Provider<FormInstanceDao> daoProvider) {
    return new FormInstancesViewModel_Factory(daoProvider);
  }

  public static FormInstancesViewModel newInstance(FormInstanceDao dao) {
    return new FormInstancesViewModel(dao);
  }
}
