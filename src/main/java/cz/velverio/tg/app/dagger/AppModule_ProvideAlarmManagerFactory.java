/*
 * Supplies an AlarmManager for Dagger by calling AppModule.provideAlarmManager with the context
 * from its provider. Each get() resolves the context and calls the module again; whether the same
 * manager comes back depends on the module.
 */
package cz.velverio.tg.app.dagger;

import android.app.AlarmManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppModule_ProvideAlarmManagerFactory implements Factory<AlarmManager> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private AppModule_ProvideAlarmManagerFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AlarmManager get() {
    // A null from the module raises a NullPointerException here rather than reaching the dependent
    // class.
    return provideAlarmManager(module, contextProvider.get());
  }

  public static AppModule_ProvideAlarmManagerFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvideAlarmManagerFactory(module, contextProvider);
  }

  /**
   * The module's result passes through Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static AlarmManager provideAlarmManager(AppModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideAlarmManager(context));
  }
}
