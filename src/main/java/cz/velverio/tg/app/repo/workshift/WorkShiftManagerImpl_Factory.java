/*
 * Creates WorkShiftManagerImpl from a Preferences instance, a WorkShiftDao and one untyped
 * dependency handed over as a dagger Lazy. create() only stores the providers; get() resolves
 * Preferences and the DAO at once but wraps the raw provider in DoubleCheck.lazy, so that
 * dependency is fetched on first use and reused afterwards.
 */
package cz.velverio.tg.app.repo.workshift;

import cz.velverio.tg.app.repo.workshift.dao.WorkShiftDao;
import cz.velverio.tg.common.prefs.Preferences;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WorkShiftManagerImpl_Factory implements Factory<WorkShiftManagerImpl> {
  private final Provider<Preferences> preferencesProvider;

  private final Provider lazyProvider;

  private final Provider<WorkShiftDao> daoProvider;

  private WorkShiftManagerImpl_Factory(Provider<Preferences> preferencesProvider,
      Provider lazyProvider, Provider<WorkShiftDao> daoProvider) {
    this.preferencesProvider = preferencesProvider;
    this.lazyProvider = lazyProvider;
    this.daoProvider = daoProvider;
  }

  @Override
  public WorkShiftManagerImpl get() {
    // Argument order must match the WorkShiftManagerImpl constructor: preferences, then lazy, then
    // dao.
    return newInstance(preferencesProvider.get(), DoubleCheck.lazy(lazyProvider), daoProvider.get());
  }

  public static WorkShiftManagerImpl_Factory create(Provider<Preferences> preferencesProvider,
      Provider lazyProvider, Provider<WorkShiftDao> daoProvider) {
    return new WorkShiftManagerImpl_Factory(preferencesProvider, lazyProvider, daoProvider);
  }

  public static WorkShiftManagerImpl newInstance(Preferences preferences, Lazy lazy,
      WorkShiftDao dao) {
    return new WorkShiftManagerImpl(preferences, lazy, dao);
  }
}
