/*
 * Supplies SignatureDao through Dagger from a stored RoomModule alone; unlike the database-backed
 * factories, it takes no AppDatabase provider, because provideSignatureDao has no parameters.
 */
package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.repo.signature.dao.SignatureDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RoomModule_ProvideSignatureDaoFactory implements Factory<SignatureDao> {
  private final RoomModule module;

  private RoomModule_ProvideSignatureDaoFactory(RoomModule module) {
    this.module = module;
  }

  @Override
  public SignatureDao get() {
    return proxyProvideSignatureDao(module);
  }

  public static RoomModule_ProvideSignatureDaoFactory create(RoomModule module) {
    return new RoomModule_ProvideSignatureDaoFactory(module);
  }

  /**
   * Calls the module on each use and throws NullPointerException on a null result.
   */
  public static SignatureDao proxyProvideSignatureDao(RoomModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSignatureDao());
  }
}
