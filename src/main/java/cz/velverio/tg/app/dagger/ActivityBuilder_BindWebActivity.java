package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.main.WebActivity;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the WebActivity injector factory into the class-keyed injector map. The subcomponent
 * is declared in its own file.
 */
@Module(subcomponents = ActivityBuilder_BindWebActivity$tg_touchguardPlaystoreRelease$WebActivitySubcomponent.class)
public abstract class ActivityBuilder_BindWebActivity {
  private ActivityBuilder_BindWebActivity() {}

  @Binds
  @IntoMap
  @ClassKey(WebActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ActivityBuilder_BindWebActivity$tg_touchguardPlaystoreRelease$WebActivitySubcomponent.Factory builder);
}
