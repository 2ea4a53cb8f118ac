/*
 * Declares a suspending Retrofit GET for KPI instances, with ordering and filtering passed in
 * request headers, plus a helper that fills in default header values.
 */
package cz.velverio.tg.app.service;

import cz.velverio.tg.app.repo.kpi.entity.Kpi;

import kotlin.coroutines.Continuation;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface KpiApiService {
    @GET("/api/kpi-instances")
    Object getKpiInstances(
            @Header("X-Order-By") String orderBy,
            @Header("X-Query") String query,
            Continuation<? super Response<Kpi[]>> continuation
    );

    abstract class DefaultImpls {
        // Applies the default header values for the arguments flagged in the mask
        public static Object getKpiInstances(KpiApiService service, String orderBy, String query,
                Continuation continuation, int mask, Object superMarker) {
            // A non-null superMarker is always rejected, so the helper only serves plain calls.
            if (superMarker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: kpiInstances");
            }
            // Bit 1 of the mask selects "endDateTime" as orderBy and bit 2 selects "closed==false"
            // as query; mask 3 replaces both and mask 0 passes the arguments through.
            return service.getKpiInstances((mask & 1) != 0 ? "endDateTime" : orderBy,
                    (mask & 2) != 0 ? "closed==false" : query, continuation);
        }
    }
}
