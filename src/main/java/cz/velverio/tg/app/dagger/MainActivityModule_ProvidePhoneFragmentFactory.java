package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.main.phone.PhoneFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the PhoneFragment injector factory into the class-keyed injector map. The nested
 * subcomponent builds one injector per fragment instance.
 */
@Module(subcomponents = MainActivityModule_ProvidePhoneFragmentFactory.PhoneFragmentSubcomponent.class)
public abstract class MainActivityModule_ProvidePhoneFragmentFactory {
  private MainActivityModule_ProvidePhoneFragmentFactory() {}

  @Binds
  @IntoMap
  @ClassKey(PhoneFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      PhoneFragmentSubcomponent.Factory builder);

  /**
   * Injector for PhoneFragment. Its Factory builds one per fragment instance.
   */
  @Subcomponent
  public interface PhoneFragmentSubcomponent extends AndroidInjector<PhoneFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PhoneFragment> {}
  }
}
