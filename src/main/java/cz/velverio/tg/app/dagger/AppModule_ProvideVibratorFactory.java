/*
 * Supplies an Android Vibrator by passing a Context to AppModule.provideVibrator. get() resolves
 * the Context afresh on each call and delegates to the static provideVibrator, so both paths
 * return only non-null results.
 */
package cz.velverio.tg.app.dagger;

import android.content.Context;
import android.os.Vibrator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppModule_ProvideVibratorFactory implements Factory<Vibrator> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private AppModule_ProvideVibratorFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Vibrator get() {
    return provideVibrator(module, contextProvider.get());
  }

  /**
   * The only way to obtain an instance, since the constructor is private; the module and provider
   * are stored without checks.
   */
  public static AppModule_ProvideVibratorFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvideVibratorFactory(module, contextProvider);
  }

  /**
   * The result passes through Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static Vibrator provideVibrator(AppModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideVibrator(context));
  }
}
