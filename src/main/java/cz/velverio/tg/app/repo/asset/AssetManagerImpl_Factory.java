/*
 * Builds AssetManagerImpl instances for Dagger from seven providers, one per constructor
 * dependency. create stores the providers, get resolves each one and passes the results to
 * newInstance, and newInstance can also be called directly with objects the caller already holds.
 */
package cz.velverio.tg.app.repo.asset;

import cz.velverio.tg.app.dao.PersonDao;
import cz.velverio.tg.app.repo.asset.dao.AssetDao;
import cz.velverio.tg.app.repo.asset.dao.AssetLogDao;
import cz.velverio.tg.app.repo.asset.dao.AssetPersonDao;
import cz.velverio.tg.app.repo.asset.dao.AssetSignOutDao;
import cz.velverio.tg.app.repo.asset.dao.AssetWithSignOutsDao;
import cz.velverio.tg.app.repo.asset.remote.AssetApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AssetManagerImpl_Factory implements Factory<AssetManagerImpl> {
    /**
     * Each field holds an unresolved provider; its value is fetched anew on every get call.
     */
    private final Provider<AssetApi> assetApiProvider;

    private final Provider<AssetDao> assetDaoProvider;

    private final Provider<AssetLogDao> assetLogDaoProvider;

    private final Provider<AssetPersonDao> assetPersonDaoProvider;

    private final Provider<AssetSignOutDao> assetSignOutDaoProvider;

    private final Provider<AssetWithSignOutsDao> assetWithSignOutsDaoProvider;

    private final Provider<PersonDao> personDaoProvider;

    /**
     * Private, so instances come only through create; the providers are kept unresolved until get
     * is called.
     */
    private AssetManagerImpl_Factory(Provider<AssetApi> assetApiProvider,
        Provider<AssetDao> assetDaoProvider, Provider<AssetLogDao> assetLogDaoProvider,
        Provider<AssetPersonDao> assetPersonDaoProvider,
        Provider<AssetSignOutDao> assetSignOutDaoProvider,
        Provider<AssetWithSignOutsDao> assetWithSignOutsDaoProvider,
        Provider<PersonDao> personDaoProvider) {
        this.assetApiProvider = assetApiProvider;
        this.assetDaoProvider = assetDaoProvider;
        this.assetLogDaoProvider = assetLogDaoProvider;
        this.assetPersonDaoProvider = assetPersonDaoProvider;
        this.assetSignOutDaoProvider = assetSignOutDaoProvider;
        this.assetWithSignOutsDaoProvider = assetWithSignOutsDaoProvider;
        this.personDaoProvider = personDaoProvider;
    }

    @Override
    public AssetManagerImpl get() {
        // Each call resolves all seven providers at that moment and builds a fresh
        // AssetManagerImpl; whether the dependencies themselves are shared between calls depends
        // on how each provider is bound.
        return newInstance(assetApiProvider.get(), assetDaoProvider.get(), assetLogDaoProvider.get(), assetPersonDaoProvider.get(), assetSignOutDaoProvider.get(), assetWithSignOutsDaoProvider.get(), personDaoProvider.get());
    }

    /**
     * Only wraps the given providers; none of them is resolved until get.
     */
    public static AssetManagerImpl_Factory create(Provider<AssetApi> assetApiProvider,
        Provider<AssetDao> assetDaoProvider, Provider<AssetLogDao> assetLogDaoProvider,
        Provider<AssetPersonDao> assetPersonDaoProvider,
        Provider<AssetSignOutDao> assetSignOutDaoProvider,
        Provider<AssetWithSignOutsDao> assetWithSignOutsDaoProvider,
        Provider<PersonDao> personDaoProvider) {
        return new AssetManagerImpl_Factory(assetApiProvider, assetDaoProvider, assetLogDaoProvider, assetPersonDaoProvider, assetSignOutDaoProvider, assetWithSignOutsDaoProvider, personDaoProvider);
    }

    /**
     * Builds the manager without any provider, for callers that already hold every dependency; get
     * delegates here so both paths construct it the same way.
     */
    public static AssetManagerImpl newInstance(AssetApi assetApi, AssetDao assetDao,
        AssetLogDao assetLogDao, AssetPersonDao assetPersonDao, AssetSignOutDao assetSignOutDao,
        AssetWithSignOutsDao assetWithSignOutsDao, PersonDao personDao) {
        return new AssetManagerImpl(assetApi, assetDao, assetLogDao, assetPersonDao, assetSignOutDao, assetWithSignOutsDao, personDao);
    }
}
