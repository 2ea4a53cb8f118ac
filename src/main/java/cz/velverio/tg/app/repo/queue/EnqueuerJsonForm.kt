/*
 * Enqueues a JSON form submission. It logs the insert, adds a location waiting tag when GPS is
 * enabled, and commits a queue buffer entry whose FormRequestPayload is built by a lambda. That
 * lambda maps the local form instance id to an object link through queueObjectLinkDao, supplying
 * the stored instance's serverId for insertion. It looks up, but never inserts, a link for the
 * patrol instance. Unlike the plain form enqueuer, it enqueues no attachments and passes no
 * waitingForReferenceId.
 */
package cz.velverio.tg.app.repo.queue

import cz.velverio.tg.app.model.FormInstance
import cz.velverio.tg.app.model.PatrolInstance
import cz.velverio.tg.app.model.PatrolTag
import cz.velverio.tg.app.model.Principal
import cz.velverio.tg.app.repo.queue.payload.FormRequestPayload
import cz.velverio.tg.app.repo.queue.tag.Const
import cz.velverio.tg.app.repo.queue.tag.LocationInterface
import cz.velverio.tg.app.utils.FirebaseCrashlyticsUtils

internal class EnqueuerJsonForm(
    private val formInstance: FormInstance,
    private val patrolInstance: PatrolInstance?,
    private val patrolTag: PatrolTag?,
    private val referenceId: String?,
    private val enqueuer: Enqueuer,
) {

    suspend operator fun invoke(
        principal: Principal
    ) {

        with(enqueuer) {
            val message =
                "jsonForm(principal=$principal, formInstance=$formInstance, patrolInstance=$patrolInstance, patrolTag=$patrolTag, referenceId=$referenceId)"
            FirebaseCrashlyticsUtils.logLastQueueInsert(message)

            val location: Boolean = preferences.isGpsEnabled
            val locations =
                if (location) listOf(Const.createLocation()) else listOf()
            require(!FormRequestPayload::class.java.isAssignableFrom(LocationInterface::class.java)) {
                "${FormRequestPayload::class.java} should implement ${LocationInterface::class.java}"
            }
            queueBuffer.enqueue(
                requestClassName = FormRequestPayload::class.java.canonicalName!!,
                requestPayload = {

                    val formInstanceServerId: Long =
                        formInstance.id!!.let { localFormInstanceId ->
                            queueObjectLinkDao.getByLocalIdOrInsert(
                                name = "FormInstance",
                                localId = localFormInstanceId
                            ) {
                                // requireNotNull throws if formInstanceDao no longer holds an
                                // instance with this local id.
                                requireNotNull(formInstanceDao.findById(localFormInstanceId)).serverId
                            }
                        }

                    val patrolInstanceServerId: Long? = patrolInstance?.id?.let {
                        // The link is only read here. patrolInstanceObjectLinkId ends up null when
                        // patrolInstance or its id is null, or when no PatrolInstance link exists
                        // for that id.
                        queueObjectLinkDao.getByLocalId("PatrolInstance", it.toLong())?.id
                    }

                    FormRequestPayload(
                        principal = principal.toQueuePrincipal(),
                        deletableFormDefinitionLocalId = when {
                            // A form definition that has an originalFormDefinition sends its own
                            // local id as deletable; any other definition sends null.
                            formInstance.formDefinition.originalFormDefinition != null -> {
                                formInstance.formDefinition.id
                            }
                            else -> null
                        },
                        formDefinitionServerId = formInstance.formDefinition.serverId,
                        formDefinitionName = formInstance.formDefinition.name,
                        fieldInstances = buildFieldInstanceDtos(formInstance.fields),
                        formInstanceObjectLinkId = formInstanceServerId,
                        patrolInstanceObjectLinkId = patrolInstanceServerId,
                        patrolTagServerId = patrolTag?.serverId
                    )
                },
                referenceId = referenceId,
                waitingTags = locations
            ).commit()
            // Location observation starts after the entry is committed, and only when a location
            // tag was added.
            if (location) observeLocation()
        }
    }

}
