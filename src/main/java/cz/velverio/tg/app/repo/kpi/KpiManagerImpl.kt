/*
 * Downloads open KPI instances from KpiApi, caches them through KpiDao, and exposes the cached
 * list. download() is a cold flow, so each collection makes one API call, replaces the stored rows
 * only when a body arrives, and emits one Result2 (success with the array, or an error). load()
 * reads from the DAO, so its observers are fed from the rows that download() replaces.
 */
package cz.velverio.tg.app.repo.kpi

import android.util.Log
import androidx.lifecycle.LiveData
import cz.velverio.tg.app.repo.Result2
import cz.velverio.tg.app.repo.form.FormManagerImpl
import cz.velverio.tg.app.repo.kpi.dao.KpiDao
import cz.velverio.tg.app.repo.kpi.entity.Kpi
import cz.velverio.tg.app.service.KpiApi
import cz.velverio.tg.app.utils.RetrofitUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

class KpiManagerImpl(
    private val kpiApi: KpiApi,
    private val kpiDao: KpiDao,
) : KpiManager {
    override fun download(): Flow<Result2<Array<Kpi>>> = flow{
        val result = RetrofitUtils.callApi { kpiApi.kpiInstances("endDateTime", "closed==false") }
        // Both an ERROR status and absent data count as failure, and the stored rows are left
        // untouched.
        if (result.status == Result2.Status.ERROR || result.data == null) {
            emit(Result2.fromThrowable(result.error))
            return@flow
        }
        val response = result.data
        // A completed call with a non-2xx HTTP code goes to the else branch, not to the ERROR
        // check above.
        if (response.isSuccessful) {
            val kpis = response.body()
            if (kpis != null) {
                // all needed data are here, store it in database
                withContext(Dispatchers.IO) {
                    // The DAO write runs on Dispatchers.IO, and the emit that follows runs back in
                    // the flow's own context, which flow{} requires.
                    kpiDao.replace(kpis)
                }
            } else {
                Log.e(FormManagerImpl.TAG, "null kpi list")
                emit(Result2.error("No kpi list"))
                return@flow
            }
            // all tasks successfully done
            emit(Result2.success(kpis))
        } else {
            Log.e(FormManagerImpl.TAG, "can't download kpi list")
            emit(Result2.error("Can't download kpi list"))
            return@flow
        }
    }

    override fun load(): LiveData<Array<Kpi>> = kpiDao.getAll()
}
