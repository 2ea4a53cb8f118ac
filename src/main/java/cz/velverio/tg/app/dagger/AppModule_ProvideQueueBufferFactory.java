/*
 * Builds a QueueBuffer from a Gson instance and a QueueDatabase by calling
 * AppModule.provideQueueBuffer. The factory keeps providers rather than values, so both
 * dependencies are resolved only when get() runs, and the module's result must be non-null.
 */
package cz.velverio.tg.app.dagger;

import com.google.gson.Gson;

import cz.velverio.queue.QueueBuffer;
import cz.velverio.queue.repo.db.QueueDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppModule_ProvideQueueBufferFactory implements Factory<QueueBuffer> {
  private final AppModule module;

  private final Provider<Gson> gsonProvider;

  private final Provider<QueueDatabase> databaseProvider;

  private AppModule_ProvideQueueBufferFactory(AppModule module, Provider<Gson> gsonProvider,
      Provider<QueueDatabase> databaseProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public QueueBuffer get() {
    // Gson is fetched before the database, following Java's left-to-right argument order. Each
    // call repeats both lookups and the module call.
    return provideQueueBuffer(module, gsonProvider.get(), databaseProvider.get());
  }

  public static AppModule_ProvideQueueBufferFactory create(AppModule module,
      Provider<Gson> gsonProvider, Provider<QueueDatabase> databaseProvider) {
    return new AppModule_ProvideQueueBufferFactory(module, gsonProvider, databaseProvider);
  }

  public static QueueBuffer provideQueueBuffer(AppModule instance, Gson gson,
      QueueDatabase database) {
    return Preconditions.checkNotNullFromProvides(instance.provideQueueBuffer(gson, database));
  }
}
