/*
 * Supplies a QueueDatabase by handing an Android Context to AppModule.provideQueueDatabase. The
 * Context provider is consulted on each get() call, and the module is held for the factory's
 * lifetime.
 */
package cz.velverio.tg.app.dagger;

import android.content.Context;

import cz.velverio.queue.repo.db.QueueDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppModule_ProvideQueueDatabaseFactory implements Factory<QueueDatabase> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private AppModule_ProvideQueueDatabaseFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public QueueDatabase get() {
    // Every call asks the module again; this class keeps no database between calls.
    return provideQueueDatabase(module, contextProvider.get());
  }

  /**
   * Static entry point; the constructor is private, so instances come only from here.
   */
  public static AppModule_ProvideQueueDatabaseFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvideQueueDatabaseFactory(module, contextProvider);
  }

  /**
   * The module result is passed through Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static QueueDatabase provideQueueDatabase(AppModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideQueueDatabase(context));
  }
}
