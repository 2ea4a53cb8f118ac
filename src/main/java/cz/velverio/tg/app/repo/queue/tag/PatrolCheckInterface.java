package cz.velverio.tg.app.repo.queue.tag;

import cz.velverio.tg.app.model.PatrolInstance;
import cz.velverio.tg.app.repo.patrol.dto.PatrolCheckpointInstanceDto;

/**
 * Queue type for patrol queue.
 */
public interface PatrolCheckInterface {

    /**
     * This method reports a checked patrol checkpoint.
     * @param patrolInstance The patrol instance object.
     * @param patrolCheckpointInstanceDto The patrol checkpoint instance object.
     */
    void patrolCheckpoint(PatrolInstance patrolInstance, PatrolCheckpointInstanceDto patrolCheckpointInstanceDto);
}
