/*
 * Builds StandaloneTaskManagerImpl instances for dependency injection. create stores five
 * providers. get pulls the current value from four of them, wraps the task API provider, and
 * passes everything to newInstance, which calls the constructor in a fixed parameter order. The
 * factory keeps no instances between calls, so any sharing of the DAOs, preferences or resolver
 * depends on the providers it was given.
 */
package cz.velverio.tg.app.repo.task;

import cz.velverio.tg.app.dao.AttachmentDao;
import cz.velverio.tg.app.dao.StandaloneTaskDao;
import cz.velverio.tg.app.resolver.StandaloneTaskResolver;
import cz.velverio.tg.app.service.StandaloneTaskApi;
import cz.velverio.tg.common.prefs.Preferences;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Each get() builds a new StandaloneTaskManagerImpl. The task API is handed over as a Lazy, so it
 * is not resolved until the manager first calls get() on it.
 */
public final class StandaloneTaskManagerImpl_Factory implements Factory<StandaloneTaskManagerImpl> {
  /**
   * The providers are held rather than their values, so building the factory touches none of the
   * dependencies.
   */
  private final Provider<AttachmentDao> attachmentDaoProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<StandaloneTaskApi> standaloneTaskApiProvider;

  private final Provider<StandaloneTaskDao> standaloneTaskDaoProvider;

  private final Provider<StandaloneTaskResolver> standaloneTaskResolverProvider;

  /**
   * Private, so the factory can only be built through create, with the five providers in this
   * order.
   */
  private StandaloneTaskManagerImpl_Factory(Provider<AttachmentDao> attachmentDaoProvider,
      Provider<Preferences> preferencesProvider,
      Provider<StandaloneTaskApi> standaloneTaskApiProvider,
      Provider<StandaloneTaskDao> standaloneTaskDaoProvider,
      Provider<StandaloneTaskResolver> standaloneTaskResolverProvider) {
    this.attachmentDaoProvider = attachmentDaoProvider;
    this.preferencesProvider = preferencesProvider;
    this.standaloneTaskApiProvider = standaloneTaskApiProvider;
    this.standaloneTaskDaoProvider = standaloneTaskDaoProvider;
    this.standaloneTaskResolverProvider = standaloneTaskResolverProvider;
  }

  @Override
  public StandaloneTaskManagerImpl get() {
    // Each call makes a fresh DoubleCheck wrapper. Each manager therefore gets its own Lazy, which
    // resolves the API provider at most once and returns that same value on later get() calls.
    return newInstance(attachmentDaoProvider.get(), preferencesProvider.get(),
        DoubleCheck.lazy(standaloneTaskApiProvider), standaloneTaskDaoProvider.get(),
        standaloneTaskResolverProvider.get());
  }

  public static StandaloneTaskManagerImpl_Factory create(Provider<AttachmentDao> attachmentDaoProvider,
      Provider<Preferences> preferencesProvider,
      Provider<StandaloneTaskApi> standaloneTaskApiProvider,
      Provider<StandaloneTaskDao> standaloneTaskDaoProvider,
      Provider<StandaloneTaskResolver> standaloneTaskResolverProvider) {
    return new StandaloneTaskManagerImpl_Factory(attachmentDaoProvider, preferencesProvider,
        standaloneTaskApiProvider, standaloneTaskDaoProvider, standaloneTaskResolverProvider);
  }

  /**
   * Takes the task API as a Lazy, so a caller without providers has to wrap it itself, as get does
   * with DoubleCheck.lazy.
   */
  public static StandaloneTaskManagerImpl newInstance(AttachmentDao attachmentDao,
      Preferences preferences, Lazy<StandaloneTaskApi> standaloneTaskApi,
      StandaloneTaskDao standaloneTaskDao, StandaloneTaskResolver standaloneTaskResolver) {
    return new StandaloneTaskManagerImpl(attachmentDao, preferences, standaloneTaskApi,
        standaloneTaskDao, standaloneTaskResolver);
  }
}
