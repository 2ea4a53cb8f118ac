package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.main.MainActivity;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the MainActivity injector factory into the class-keyed injector map. The subcomponent
 * is declared in its own file.
 */
@Module(subcomponents = ActivityBuilder_BindMainActivity$tg_touchguardPlaystoreRelease$MainActivitySubcomponent.class)
public abstract class ActivityBuilder_BindMainActivity {
  private ActivityBuilder_BindMainActivity() {}

  @Binds
  @IntoMap
  @ClassKey(MainActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ActivityBuilder_BindMainActivity$tg_touchguardPlaystoreRelease$MainActivitySubcomponent.Factory builder);
}
