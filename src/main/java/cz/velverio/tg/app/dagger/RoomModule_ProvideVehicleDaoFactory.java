/*
 * Builds VehicleDao for Dagger by resolving an AppDatabase from the stored provider and passing
 * it, with the stored RoomModule, to provideVehicleDao through the static proxy.
 */
package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.repo.AppDatabase;
import cz.velverio.tg.app.repo.vehicle.dao.VehicleDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RoomModule_ProvideVehicleDaoFactory implements Factory<VehicleDao> {
  private final RoomModule module;

  private final Provider<AppDatabase> databaseProvider;

  private RoomModule_ProvideVehicleDaoFactory(RoomModule module,
      Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  /**
   * No caching: repeated calls repeat the lookup and the module call.
   */
  @Override
  public VehicleDao get() {
    return proxyProvideVehicleDao(module, databaseProvider.get());
  }

  public static RoomModule_ProvideVehicleDaoFactory create(RoomModule module,
      Provider<AppDatabase> databaseProvider) {
    return new RoomModule_ProvideVehicleDaoFactory(module, databaseProvider);
  }

  /**
   * A null VehicleDao from the module is turned into a NullPointerException.
   */
  public static VehicleDao proxyProvideVehicleDao(RoomModule instance, AppDatabase database) {
    return Preconditions.checkNotNullFromProvides(instance.provideVehicleDao(database));
  }
}
