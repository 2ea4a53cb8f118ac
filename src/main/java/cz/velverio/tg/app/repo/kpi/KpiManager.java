/*
 * Declares KPI access: download emits Result2-wrapped Kpi arrays as a Flow; load returns them as
 * LiveData.
 */
package cz.velverio.tg.app.repo.kpi;

import androidx.lifecycle.LiveData;

import cz.velverio.tg.app.repo.Result2;
import cz.velverio.tg.app.repo.kpi.entity.Kpi;

import kotlinx.coroutines.flow.Flow;

public interface KpiManager {
    Flow<Result2<Kpi[]>> download();

    LiveData<Kpi[]> load();
}
