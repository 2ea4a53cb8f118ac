package cz.velverio.tg.app.dto;

/**
 * Reason a patrol ended; sent by constant name in PatrolInstanceStopDto.
 */
public enum PatrolEndType {

    /**
     * Patrol was completed successfully
     */
    PATROL_COMPLETED,

    /**
     * Patrolman has logged out while patrol was in progress
     */
    PATROLMAN_LOGOUT,


    /**
     * Patrolman has killed the patrol manually with the app
     */
    MANUAL_KILL,


    /**
     * Patrol timed out
     */
    TIMEOUT_KILL
}
