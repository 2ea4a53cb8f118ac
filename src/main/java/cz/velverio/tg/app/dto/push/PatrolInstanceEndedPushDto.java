/*
 * Ended-patrol-instance push payload that adds its own legacy extras on top of the extras the
 * parent class produces.
 */
package cz.velverio.tg.app.dto.push;

import cz.velverio.tg.common.remote.dto.push.BackwardCompatiblePush;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class PatrolInstanceEndedPushDto extends PatrolInstancePushDto implements BackwardCompatiblePush {
    public PatrolInstanceEndedPushDto(long patrolInstanceId, long requestId) {
        super(requestId, patrolInstanceId);
    }

    @Override
    public Map<String, String> toBackwardCompatibleExtras() {
        // Kotlin's plus lets the right-hand map win on duplicate keys, so these two entries
        // replace any same-named keys from the parent.
        return MapsKt.plus(super.toBackwardCompatibleExtras(),
                MapsKt.mapOf(TuplesKt.to("serverRequestType", "patrol-instance-ended"),
                TuplesKt.to("endedPatrolInstanceId", String.valueOf(getPatrolInstanceId()))));
    }
}
