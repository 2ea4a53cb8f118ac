package cz.velverio.tg.app.repo.queue

import android.util.Log
import cz.velverio.tg.app.model.Principal
import cz.velverio.tg.app.utils.FirebaseCrashlyticsUtils
import kotlinx.coroutines.CoroutineScope

/**
 * Command object running an insert into the application persistent queue with the given principal,
 * or with the principal stored in preferences when none is given.
 */
internal class PrepareInsertAction(private val principal: Principal?, private val fn: suspend (Principal) -> Unit, private val enqueuer: Enqueuer) {
    /**
     * @param scope [CoroutineScope] in which the insert runs.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        // With an explicit principal, any exception from fn propagates to the caller.
        if (principal != null) {
            fn.invoke(principal)
            return
        }
        try {
            // Building the principal from preferences may throw IllegalStateException. That is
            // caught below, as is one thrown by fn, and the insert is then dropped.
            val safePrincipal = Principal(preferences = enqueuer.preferences)
            fn.invoke(safePrincipal)
        } catch (e: IllegalStateException) {
            val errorMessage = "can't put ${fn.javaClass.name} to the queue: $e"
            Log.e(Enqueuer.TAG, errorMessage)
            FirebaseCrashlyticsUtils.recordException(IllegalStateException(errorMessage))
        }
    }
}
