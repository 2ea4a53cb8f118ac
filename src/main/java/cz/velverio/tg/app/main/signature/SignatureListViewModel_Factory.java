/*
 * Builds SignatureListViewModel objects from a SignatureDao. create stores the DAO provider, and
 * get fetches a DAO from it and forwards it to newInstance.
 */
package cz.velverio.tg.app.main.signature;

import cz.velverio.tg.app.repo.signature.dao.SignatureDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SignatureListViewModel_Factory implements Factory<SignatureListViewModel> {
  private final Provider<SignatureDao> daoProvider;

  private SignatureListViewModel_Factory(Provider<SignatureDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public SignatureListViewModel get() {
    // The DAO is fetched again on every call, so this factory does not decide whether view models
    // share one DAO.
    return newInstance(daoProvider.get());
  }

  public static SignatureListViewModel_Factory create(Provider<SignatureDao> daoProvider) {
    return new SignatureListViewModel_Factory(daoProvider);
  }

  public static SignatureListViewModel newInstance(SignatureDao dao) {
    return new SignatureListViewModel(dao);
  }
}
