/*
 * Builds QueueSubservice instances from six dependency providers held in fields. get() asks each
 * provider for a value in constructor order and passes them to newInstance, except the fourth,
 * which DoubleCheck.lazy wraps so it is resolved only on its first get() and then cached. create
 * is the static way to obtain the factory, while newInstance builds straight from ready values.
 */
package cz.velverio.tg.app.service;

import android.content.Context;

import cz.velverio.queue.QueueService;
import cz.velverio.tg.app.repo.queue.Enqueuer;
import cz.velverio.tg.common.prefs.Preferences;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class QueueSubservice_Factory implements Factory<QueueSubservice> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<Enqueuer> enqueuerProvider;

  /**
   * Raw Provider, so the type of the lazily supplied dependency is not checked here.
   */
  private final Provider lazyProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<QueueService> queueServiceProvider;

  private QueueSubservice_Factory(Provider<Context> contextProvider,
      Provider<CoroutineScope> scopeProvider, Provider<Enqueuer> enqueuerProvider,
      Provider lazyProvider,
      Provider<Preferences> preferencesProvider,
      Provider<QueueService> queueServiceProvider) {
    this.contextProvider = contextProvider;
    this.scopeProvider = scopeProvider;
    this.enqueuerProvider = enqueuerProvider;
    this.lazyProvider = lazyProvider;
    this.preferencesProvider = preferencesProvider;
    this.queueServiceProvider = queueServiceProvider;
  }

  @Override
  public QueueSubservice get() {
    // Each call yields a new QueueSubservice and a new Lazy wrapper, so two results never share
    // one Lazy cache.
    return newInstance(contextProvider.get(), scopeProvider.get(), enqueuerProvider.get(), DoubleCheck.lazy(lazyProvider), preferencesProvider.get(), queueServiceProvider.get());
  }

  public static QueueSubservice_Factory create(Provider<Context> contextProvider,
      Provider<CoroutineScope> scopeProvider, Provider<Enqueuer> enqueuerProvider,
      Provider lazyProvider,
      Provider<Preferences> preferencesProvider,
      Provider<QueueService> queueServiceProvider) {
    return new QueueSubservice_Factory(contextProvider, scopeProvider, enqueuerProvider, lazyProvider, preferencesProvider, queueServiceProvider);
  }

  /**
   * Skips the providers entirely; the argument order must match the QueueSubservice constructor.
   */
  public static QueueSubservice newInstance(Context context, CoroutineScope scope, Enqueuer enqueuer,
      Lazy lazy, Preferences preferences, QueueService queueService) {
    return new QueueSubservice(context, scope, enqueuer, lazy, preferences, queueService);
  }
}
