/*
 * Fills in omitted arguments for KpiApi.kpiInstances and then delegates to it. Mask bit 1 sets
 * sort to "endDateTime" and mask bit 2 sets filter to "closed==false". A non-null handler throws
 * instead.
 */
package cz.velverio.tg.app.service;

import kotlin.coroutines.Continuation;

public abstract class KpiApiDefaults {

    public static Object kpiInstances$default(KpiApi kpiApi, String sort, String filter, Continuation continuation, int mask, Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: kpiInstances");
        }
        if ((mask & 1) != 0) {
            sort = "endDateTime";
        }
        if ((mask & 2) != 0) {
            filter = "closed==false";
        }
        return kpiApi.kpiInstances(sort, filter, continuation);
    }
}
