/*
 * Supplies a PushProcessingScope to Dagger by delegating to AppModule.providePushProcessingScope,
 * with no dependencies of its own. Both get() and the static method share one path, and a null
 * module result is rejected.
 */
package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.PushProcessingScope;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidePushProcessingScopeFactory implements Factory<PushProcessingScope> {
  private final AppModule module;

  private AppModule_ProvidePushProcessingScopeFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public PushProcessingScope get() {
    // Nothing is cached here, so each get() asks the module again.
    return providePushProcessingScope(module);
  }

  public static AppModule_ProvidePushProcessingScopeFactory create(AppModule module) {
    return new AppModule_ProvidePushProcessingScopeFactory(module);
  }

  public static PushProcessingScope providePushProcessingScope(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providePushProcessingScope());
  }
}
