/*
 * Queues a form instance for sending with its patrol tag, the principal's patrol instance and an
 * extra string, then suspends until that job finishes.
 */
package cz.velverio.tg.app.main.forms

import cz.velverio.tg.app.model.FormInstance
import cz.velverio.tg.app.model.PatrolTag
import cz.velverio.tg.app.model.Principal
import cz.velverio.tg.app.utils.DbUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SendFormInstanceAction(
    private val tagId: Long?,
    private val model: FormDetailViewModel,
    private val instance: FormInstance,
    private val extra: String
) {
    suspend operator fun invoke(scope: CoroutineScope): Unit {
        // Without a tagId, the last stored tag id is looked up as a local id, and tag stays null
        // if none is stored. Otherwise tagId is matched as a server id.
        val tag: PatrolTag? = if (tagId == null) {
            val tagServerId = model.preferences.getLastPatrolTagId()
                if (tagServerId != null) {
                    DbUtils.getPatrolTagById(tagServerId.toLong())
                } else null
        } else {
            DbUtils.getPatrolTagByServerId(tagId)
        }
        val principal = Principal(model.preferences)
        val generatedNameCriteria = "formReferenceId_${instance.id}"
        // This runs in the application scope, and both joins keep invoke waiting until enqueuing
        // ends.
        model.applicationScope.launch {
            model.enqueuer.form(
                formInstance = instance,
                patrolInstance = DbUtils.getPatrolInstanceForPrincipal(principal),
                tag = tag,
                schema = generatedNameCriteria,
                extra = extra
            ).join()
        }.join()
    }
}
