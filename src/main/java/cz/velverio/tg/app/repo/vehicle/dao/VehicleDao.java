package cz.velverio.tg.app.repo.vehicle.dao;

import cz.velverio.tg.app.repo.vehicle.dto.VehicleDto;
import cz.velverio.tg.app.repo.vehicle.entity.Vehicle;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface VehicleDao {
    /**
     * Shared constant whose getClassName() returns this interface's fully qualified name.
     */
    Companion COMPANION = Companion.instance;

    /**
     * Returns null when no row has this server id. The removed flag is not filtered, so
     * soft-removed vehicles are still returned.
     */
    Vehicle getVehicleByServerId(long serverId);

    void insert(final List<Vehicle> vehicles);

    /**
     * Marks every vehicle as removed instead of deleting the rows.
     */
    void softRemoveAll();

    /**
     * Observes the list of vehicles that are not removed.
     * As long as the Flow is alive, every change in the underlying table causes
     * it to emit a fresh copy of the list.
     */
    Flow<List<Vehicle>> observeAll();

    /**
     * Updates the stored vehicles from the given DTOs: every vehicle is marked removed, then the
     * DTOs are inserted, which replaces their rows with removed false.
     */
    default Object sync(List<VehicleDto> dtos, Continuation<? super Unit> $completion) {
        softRemoveAll();
        List<Vehicle> vehicles = new ArrayList<>(dtos.size());
        for (VehicleDto dto : dtos) {
            vehicles.add(new Vehicle(dto.getServerId(), dto.getName(), dto.getRegistrationId(), false));
        }
        insert(vehicles);
        return Unit.INSTANCE;
    }

    final class Companion {
        static final Companion instance = new Companion();

        // Fully qualified name of this interface.
        private static final String daoClassName = VehicleDao.class.getName();
        private Companion() {}

        public static final String getClassName() { return daoClassName; }
    }
}
