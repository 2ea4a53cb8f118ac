/*
 * Fills in omitted arguments for FormApi.lastFormInstances and then delegates to it. Mask bit 2
 * sets page to 0 and mask bit 4 sets size to 10. A non-null handler throws instead.
 */
package cz.velverio.tg.app.service;

import kotlin.coroutines.Continuation;

public abstract class FormApiDefaults {

    public static Object lastFormInstances$default(FormApi formApi, String query, int page, int size, Continuation continuation, int mask, Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: lastFormInstances");
        }
        if ((mask & 2) != 0) {
            page = 0;
        }
        if ((mask & 4) != 0) {
            size = 10;
        }
        return formApi.lastFormInstances(query, page, size, continuation);
    }
}
