/*
 * Dagger factory that obtains a ViewModelProvider.Factory by calling
 * CommonModule.provideViewModelFactory with the map its provider yields; each get() asks the
 * provider for the map again and repeats the call.
 */
package cz.velverio.tg.common;

import androidx.lifecycle.ViewModelProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Map;

@SuppressWarnings({"rawtypes", "unused"})
public final class CommonModule_ProvideViewModelFactoryFactory implements Factory<ViewModelProvider.Factory> {
  private final CommonModule module;

  // The map is raw-typed, so its key and value types are unchecked at this point.
  private final Provider<Map> mapProvider;

  private CommonModule_ProvideViewModelFactoryFactory(CommonModule module,
      Provider<Map> mapProvider) {
    this.module = module;
    this.mapProvider = mapProvider;
  }

  @Override
  public ViewModelProvider.Factory get() {
    return provideViewModelFactory(module, mapProvider.get());
  }

  public static CommonModule_ProvideViewModelFactoryFactory create(CommonModule module,
      Provider<Map> mapProvider) {
    return new CommonModule_ProvideViewModelFactoryFactory(module, mapProvider);
  }

  public static ViewModelProvider.Factory provideViewModelFactory(CommonModule instance,
      Map map) {
    // Throws if the module method returns null, so get() never hands out null.
    return Preconditions.checkNotNullFromProvides(instance.provideViewModelFactory(map));
  }
}
