/*
 * Dagger factory for KpiManagerImpl: get pulls a KpiApi and a KpiDao from the stored providers on
 * each call and passes them to newInstance. As a result, each call builds a new KpiManagerImpl
 * from whatever the providers return. Outside code can build the factory only through create,
 * since its constructor is private.
 */
package cz.velverio.tg.app.repo.kpi;

import cz.velverio.tg.app.repo.kpi.dao.KpiDao;
import cz.velverio.tg.app.service.KpiApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class KpiManagerImpl_Factory implements Factory<KpiManagerImpl> {
    private final Provider<KpiApi> apiProvider;
    private final Provider<KpiDao> daoProvider;

    private KpiManagerImpl_Factory(Provider<KpiApi> apiProvider, Provider<KpiDao> daoProvider) {
        this.apiProvider = apiProvider;
        this.daoProvider = daoProvider;
    }

    @Override
    public KpiManagerImpl get() {
        return newInstance(this.apiProvider.get(), this.daoProvider.get());
    }

    public static KpiManagerImpl_Factory create(Provider<KpiApi> api, Provider<KpiDao> dao) {
        return new KpiManagerImpl_Factory(api, dao);
    }

    public static KpiManagerImpl newInstance(KpiApi api, KpiDao dao) {
        return new KpiManagerImpl(api, dao);
    }
}
