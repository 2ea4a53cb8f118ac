package cz.velverio.tg.app.repo.tenant;

import cz.velverio.tg.app.repo.Result2;
import cz.velverio.tg.app.repo.tenant.dto.TenantDto;
import cz.velverio.tg.app.repo.tenant.entity.Tenant;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import retrofit2.Response;

/**
 * downloadCurrentState stores the tenant info, settings and capabilities; getAll yields the
 * tenant list (loading, then one result); getCurrentPropagated the selected tenant or null.
 */
public interface TenantManager {
    Object downloadCurrentState(Continuation<? super Unit> continuation);

    Object downloadTenants(Continuation<? super Result2<Response<List<TenantDto>>>> continuation);

    Flow<Result2<List<Tenant>>> getAll();

    Flow<Tenant> getCurrentPropagated();
}
