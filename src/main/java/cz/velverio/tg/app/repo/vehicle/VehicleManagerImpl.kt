/*
 * Downloads the vehicle list through Retrofit, stores it with the local DAO, and reports the
 * outcome as a cold Flow. Each collection repeats the call. A transport failure, a non-2xx
 * response or a success each ends the flow after a single Result2. Only the success path writes to
 * the database, and it writes before emitting.
 */
package cz.velverio.tg.app.repo.vehicle

import android.util.Log
import cz.velverio.tg.app.repo.Result2
import cz.velverio.tg.app.repo.vehicle.dao.VehicleDao
import cz.velverio.tg.app.repo.vehicle.dto.VehicleDto
import cz.velverio.tg.app.repo.vehicle.remote.VehicleApi
import cz.velverio.tg.app.utils.RetrofitUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class VehicleManagerImpl(private val vehicleApi: VehicleApi, private val vehicleDao: VehicleDao) : VehicleManager {

    override fun download(): Flow<Result2<List<VehicleDto>>> = flow {
        val result = RetrofitUtils.callApi { vehicleApi.getVehicles() }
        // A missing response object counts as a failure too, and its error is passed on unchanged.
        if (result.status == Result2.Status.ERROR || result.data == null) {
            emit(Result2.fromThrowable(result.error))
            return@flow
        }

        val response = result.data
        if (!response.isSuccessful) {
            Log.e(TAG, "can't download vehicle list")
            emit(Result2.error("Can't download vehicle list"))
            return@flow
        }

        // An empty successful body becomes an empty list, which is still synced and reported as
        // success.
        val vehicles = response.body() ?: emptyList<VehicleDto>()
        vehicleDao.sync(vehicles)
        emit(Result2.success(vehicles))
    }

    companion object {
        private val TAG = VehicleManagerImpl::class.java.name
    }
}
