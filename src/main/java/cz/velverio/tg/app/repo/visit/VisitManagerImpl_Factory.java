/*
 * Builds VisitManagerImpl instances: each get() takes a VisitDao from its provider and wraps the
 * second provider in DoubleCheck.lazy, so that dependency is obtained on first use and the same
 * instance is reused afterwards.
 */
package cz.velverio.tg.app.repo.visit;

import cz.velverio.tg.app.repo.visit.dao.VisitDao;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VisitManagerImpl_Factory implements Factory<VisitManagerImpl> {
  private final Provider<VisitDao> daoProvider;

  /**
   * Raw Provider with no fixed element type; what it supplies reaches VisitManagerImpl only
   * through the Lazy built in get().
   */
  private final Provider lazyProvider;

  private VisitManagerImpl_Factory(Provider<VisitDao> daoProvider,
      Provider lazyProvider) {
    this.daoProvider = daoProvider;
    this.lazyProvider = lazyProvider;
  }

  @Override
  public VisitManagerImpl get() {
    return newInstance(daoProvider.get(), DoubleCheck.lazy(lazyProvider));
  }

  public static VisitManagerImpl_Factory create(Provider<VisitDao> daoProvider,
      Provider lazyProvider) {
    return new VisitManagerImpl_Factory(daoProvider, lazyProvider);
  }

  public static VisitManagerImpl newInstance(VisitDao dao, Lazy lazy) {
    return new VisitManagerImpl(dao, lazy);
  }
}
