/*
 * Supplies a ContentResolver for Dagger by resolving the context provider and handing the context
 * to AppModule.provideContentResolver on each get().
 */
package cz.velverio.tg.app.dagger;

import android.content.ContentResolver;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppModule_ProvideContentResolverFactory implements Factory<ContentResolver> {
  private final AppModule module;

  /**
   * Resolved lazily; the context is fetched only when get() runs.
   */
  private final Provider<Context> contextProvider;

  private AppModule_ProvideContentResolverFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ContentResolver get() {
    // Nothing is cached, so every call reaches the module. A null result throws
    // NullPointerException instead of being returned.
    return provideContentResolver(module, contextProvider.get());
  }

  public static AppModule_ProvideContentResolverFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvideContentResolverFactory(module, contextProvider);
  }

  /**
   * The module's result passes through Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static ContentResolver provideContentResolver(AppModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideContentResolver(context));
  }
}
