package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.main.textrecognizer.TextRecognizerFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the TextRecognizerFragment injector factory into the class-keyed injector map. The nested
 * subcomponent builds one injector per fragment instance.
 */
@Module(subcomponents = MainActivityModule_ProvideTextRecognizerFragmentFactory.TextRecognizerFragmentSubcomponent.class)
public abstract class MainActivityModule_ProvideTextRecognizerFragmentFactory {
  private MainActivityModule_ProvideTextRecognizerFragmentFactory() {}

  @Binds
  @IntoMap
  @ClassKey(TextRecognizerFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      TextRecognizerFragmentSubcomponent.Factory builder);

  /**
   * Injector for TextRecognizerFragment. Its Factory builds one per fragment instance.
   */
  @Subcomponent
  public interface TextRecognizerFragmentSubcomponent extends AndroidInjector<TextRecognizerFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<TextRecognizerFragment> {}
  }
}
