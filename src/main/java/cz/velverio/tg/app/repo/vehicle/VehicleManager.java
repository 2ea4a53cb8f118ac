package cz.velverio.tg.app.repo.vehicle;

import cz.velverio.tg.app.repo.Result2;
import cz.velverio.tg.app.repo.vehicle.dto.VehicleDto;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

/**
 * Repository for vehicles. Download results arrive through the returned Flow.
 */
public interface VehicleManager {
    /**
     * Downloads the list of vehicles.
     *
     * @return A Flow that emits the result of the call.
     */
    Flow<Result2<List<VehicleDto>>> download();
}
