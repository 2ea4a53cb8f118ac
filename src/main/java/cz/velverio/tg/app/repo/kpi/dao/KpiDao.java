package cz.velverio.tg.app.repo.kpi.dao;

import androidx.lifecycle.LiveData;

import cz.velverio.tg.app.repo.kpi.entity.Kpi;

/**
 * insert takes varargs and insertAll an array; both accept any number of KPIs.
 */
public interface KpiDao {
    void delete(Kpi kpi);

    void deleteAll();

    LiveData<Kpi[]> getAll();

    void insert(Kpi... kpiArr);

    void insertAll(Kpi[] kpiArr);

    /**
     * Swaps the stored KPIs for the given ones: every row is deleted, then kpiArr is inserted.
     */
    default void replace(Kpi[] kpiArr) {
        deleteAll();
        insertAll(kpiArr);
    }
}
