package cz.velverio.tg.app.model;

import android.util.Log;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import cz.velverio.tg.app.dto.PatrolInstanceDto;
import cz.velverio.tg.app.service.UploadService;

import java.util.List;

/**
 * Queued start of a local patrol instance.
 */
@Table(name = "UploadablePatrolStart")
@Deprecated
public class UploadablePatrolStart extends Uploadable {

    private static final String TAG = UploadablePatrolStart.class.getName();


    @Column(name = "PatrolInstance", onDelete = Column.ForeignKeyAction.CASCADE)
    public PatrolInstance patrolInstance;


    /**
     * Constructs new empty UploadablePatrolStart.
     */
    public UploadablePatrolStart() { super(); }

    public UploadablePatrolStart(Principal principal) {
        super(principal);
    }

    /**
     * Do currently started patrol had already been registered on the server?
     *   - check values of patrol launch timer id, timestamp and patrol id for other patrol
     *     reported from the same mobile device in the same instance setup; when the current started
     *     patrol has already been registered on the server, there will be exactly one matching
     *     instance with matching patrol launch timer id and timestamp
     * @param mobileDeviceId server id of the mobile device
     * @param results list of patrols with their configuration as received from the server
     * @return PatrolInstanceDto with server parameters if patrol created by the patrolman is
     *         pending on the server, null otherwise
     */

    private PatrolInstanceDto findAllPatrolInstancesStartedByServerTimer(final long mobileDeviceId,
                                                                         final List<PatrolInstanceDto> results) {
        // A null result list yields no match.
        if (results == null) return null;

        // Requires patrolInstance with its schema and definition set, since reading them throws
        // NullPointerException otherwise.
        final long patrolDefinitionSchemaId = patrolInstance.patrolDefinitionSchema.serverId;
        final long patrolDefinitionId = patrolInstance.patrolDefinitionSchema.patrolDefinition.serverId;

        PatrolInstanceDto patrolwatchPatrolInstance = null;
        for (PatrolInstanceDto dto: results) {
            // check mobile device id first to reduce comparison operators of the process
            if (mobileDeviceId != dto.mobileDeviceId) {
                // Entries from other devices are skipped before the timer fields are compared. A
                // null local start timestamp therefore throws only once an entry from the same
                // device is reached.
                continue;
            }

            // check timer server id and timestamp next
            if ((patrolInstance.patrolLaunchTimerServerId == dto.patrolLaunchTimerId) &&
                    (patrolInstance.patrolLaunchTimerStartTimestamp.longValue() == dto.startTimestamp)) {
                // The first entry whose timer id and start timestamp both equal the local values
                // wins, and later entries are not examined.
                patrolwatchPatrolInstance = dto;
                break;
            }
        }

        // Null when no entry from this device matches.
        return patrolwatchPatrolInstance;
    }

    @Override
    public String toString() {
        return UploadablePatrolStart.class.getSimpleName() + " [id = " + getId() + ", patrolInstance = " + patrolInstance + "]";
    }

    @Override
    public boolean upload(UploadService uploadService) {

        if (patrolInstance == null) {
            Log.e(TAG, "no local patrol instance");
            return true;
        }

        // check dependencies
        if (patrolInstance.patrolDefinitionSchema != null &&
                patrolInstance.patrolDefinitionSchema.patrolDefinition != null) {
            // Processing goes on only when both the schema and its definition exist and have
            // server ids of 1 or more. Otherwise the method returns true.
            final long patrolDefinitionSchemaId = patrolInstance.patrolDefinitionSchema.serverId;
            final long patrolDefinitionId = patrolInstance.patrolDefinitionSchema.patrolDefinition.serverId;
            if (patrolDefinitionSchemaId >= 1L && patrolDefinitionId >= 1L) {
                throw null;
            }
        }

        return true;
    }

}
