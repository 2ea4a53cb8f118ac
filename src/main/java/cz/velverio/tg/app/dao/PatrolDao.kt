/*
 * Stores and queries patrol instances, together with the definitions, tags, people and form links
 * they refer to. The public methods wrap synchronous ActiveAndroid queries held in private
 * helpers. They do this either through wrappers inherited from ObservableDao (queryFlowable,
 * toSingle, performSingle) or through Single.fromCallable on the io scheduler. Creating an
 * instance writes the patrol row first, then one checkpoint row per checkpoint and one task row
 * per task, each followed by a queue object link insert. The person server id kept in Preferences
 * decides which instance counts as the current patrol.
 */
package cz.velverio.tg.app.dao

import com.activeandroid.query.Delete
import com.activeandroid.query.Select
import com.activeandroid.query.Update

import cz.velverio.tg.app.dto.ManualStartPatrolInstanceDto
import cz.velverio.tg.app.model.CheckpointDefinition
import cz.velverio.tg.app.model.CheckpointInstance
import cz.velverio.tg.app.model.FormDefinition
import cz.velverio.tg.app.model.FormDefinitionPatrolTag
import cz.velverio.tg.app.model.PatrolDefinition
import cz.velverio.tg.app.model.PatrolDefinitionSchema
import cz.velverio.tg.app.model.PatrolInstance
import cz.velverio.tg.app.model.PatrolLaunchTimer
import cz.velverio.tg.app.model.PatrolTag
import cz.velverio.tg.app.model.Person
import cz.velverio.tg.app.model.PersonPatrolDefinition
import cz.velverio.tg.app.model.TaskDefinition
import cz.velverio.tg.app.model.TaskInstance
import cz.velverio.tg.app.repo.queue.dao.QueueObjectLinkDao
import cz.velverio.tg.app.repo.queue.entity.QueueObjectLink
import cz.velverio.tg.common.prefs.Preferences

import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import org.altbeacon.beacon.Beacon

import java.util.Date

class PatrolDao(private val queueObjectLinkDao: QueueObjectLinkDao,
                private val preferences: Preferences) : ObservableDao<PatrolInstance>() {

    companion object {
        private val TAG = PatrolDao::class.java.simpleName
    }

    /**
     * Filters on the instance's own PersonServerId column instead of joining through definitions.
     * Results come highest Priority first and, within equal priority, oldest CreatedAt first.
     */
    fun observeByPersonServerId(serverId: Long): Flowable<List<PatrolInstance>> {
        return queryFlowable { queryByPersonServerId(serverId) }
    }

    private fun queryByPersonServerId(serverId: Long): List<PatrolInstance> {
        return Select().from(PatrolInstance::class.java)
                .where("DeletedAt is null and PersonServerId = ?", serverId)
                .orderBy("Priority DESC, CreatedAt ASC")
                .execute()
    }

    /**
     * Emits the first instance that queryInstances returns for the person, or completes empty when
     * there is none. With a null id, or an id that matches no live person, findPerson yields null.
     * In that case the first of all non-deleted instances is used, not an empty result.
     */
    fun findFirstForPersonServerId(serverId: Long?): Maybe<PatrolInstance> {
        return toSingle { queryInstancesForPersonServerId(serverId) }
                .flatMapMaybe { maybeUsingResults(it) }
    }

    /**
     * With no person server id stored in preferences, no query runs and the Maybe is empty.
     */
    fun findCurrentPatrol(): Maybe<PatrolInstance> {
        val personServerIdSource: Long? = preferences.getPersonServerId()
        return if (personServerIdSource != null) {
            findFirstForPersonServerId(personServerIdSource)
        } else {
            Maybe.empty<PatrolInstance>()
        }
    }

    fun markDeletedAsync(patrolInstance: PatrolInstance): Single<PatrolInstance> {
        return performSingle { markDeleted(patrolInstance) }
    }

    /**
     * The localId is the id of a queue object link, whose localId in turn points at the patrol
     * row. If the link is missing, IllegalStateException is thrown after the link update call has
     * already run.
     */
    fun updateServerId(localId: Long, serverId: Long): PatrolInstance? {
        queueObjectLinkDao.updateServerIdById("PatrolInstance", localId, serverId)

        val localQueueLink = queueObjectLinkDao.getById(localId)
        val patrolInstanceId = localQueueLink?.localId ?: throw IllegalStateException("can't get local id for object link $localId")

        // update the serverId of a local instance that corresponds to server's instance
        Update(PatrolInstance::class.java)
                .set("ServerId = ?", serverId)
                .where("Id = ?", patrolInstanceId)
                .execute()

        return Select().from(PatrolInstance::class.java)
                .where("Id = ?", patrolInstanceId)
                .executeSingle()
    }

    fun findById(patrolInstanceId: Long?): PatrolInstance? {
        return Select().from(PatrolInstance::class.java)
                .where("Id = ?", patrolInstanceId)
                .executeSingle()
    }

    /**
     * An empty collection is answered at once without a query, so queryTagsByBeaconIds never
     * builds an IN list with nothing between the parentheses.
     */
    fun findTagsByBeacons(beacons: Collection<Beacon>): Single<List<PatrolTag>> {
        if (beacons.isEmpty()) {
            return Single.just<List<PatrolTag>>(listOf())
        }
        return Single.fromCallable<List<PatrolTag>> {
            queryTagsByBeaconIds(beacons)
        }.subscribeOn(Schedulers.io())
    }

    /**
     * The dto is null for a patrol started on the device and carries the server's instance
     * otherwise. The timer is null unless a launch timer triggered the start.
     */
    fun createInstance(dto: ManualStartPatrolInstanceDto?,
                       timer: PatrolLaunchTimer?,
                       patrolDefinition: PatrolDefinition,
                       schema: PatrolDefinitionSchema,
                       personServerId: Long?,
                       createdBy: PatrolInstance.CreatedBy): Single<PatrolInstance> {
        return performSingle {
            createPatrolInstance(dto,
                    this@PatrolDao,
                    personServerId,
                    patrolDefinition,
                    schema,
                    createdBy,
                    timer)
        }
    }

    /**
     * The emitted string is always empty and only signals that the delete finished.
     */
    fun deleteSuspendedAsync(): Single<String> {
        return toSingle { deleteSuspended() }
    }

    /**
     * Runs synchronously on the caller's thread. As in findFirstForPersonServerId, an unknown or
     * null person falls back to all non-deleted instances.
     */
    fun findFirstInstanceForPerson(personServerId: Long?): PatrolInstance? {
        return queryInstances(findPerson(personServerId))
                .firstOrNull()
    }

    fun loadAllInstances(loadCheckpoints: Boolean, loadTasks: Boolean): Single<List<PatrolInstance>> {
        return Single.fromCallable<List<PatrolInstance>> {
            loadInstances(loadCheckpoints, loadTasks)
        }.subscribeOn(Schedulers.io())
    }

    fun loadDefinitions(person: Person?): Single<List<PatrolDefinition>> {
        return Single.fromCallable {
            queryDefinitions(person)
        }.subscribeOn(Schedulers.io())
    }

    fun loadFormTagsByTag(): Single<Map<Long, MutableList<FormDefinition>>> {
        return Single.fromCallable {
            groupFormDefinitionsByTag()
        }.subscribeOn(Schedulers.io())
    }

    /**
     * A null personServerId leaves the instance untouched and emits it as it is. Only a non-null
     * id goes through updatePerson inside performSingle.
     */
    fun assignPerson(patrolInstance: PatrolInstance, personServerId: Long?): Single<PatrolInstance> {
        return if (personServerId != null) {
            performSingle { applyPerson(patrolInstance, personServerId) }
        } else {
            Single.just(patrolInstance)
        }
    }

    private fun applyPerson(patrolInstance: PatrolInstance, personServerId: Long): PatrolInstance {
        return patrolInstance.updatePerson(personServerId)
    }

    private fun queryInstancesForPersonServerId(
            serverId: Long?): MutableList<PatrolInstance> =
            queryInstances(findPerson(serverId))

    private fun maybeUsingResults(results: List<PatrolInstance>): Maybe<PatrolInstance> {
        val first = results.firstOrNull()
        return if (first != null) {
            Maybe.just(first)
        } else {
            Maybe.empty()
        }
    }

    /**
     * With a person, the query joins from the instance's schema to the PersonPatrolDefinition rows
     * of the schema's patrol definition and filters on the person's id. Without a person, no join
     * is made. Ordering example: instances with priorities 5 and 10 come out as 10 then 5, and
     * equal priorities come out oldest CreatedAt first.
     */
    private fun queryInstances(person: Person?): MutableList<PatrolInstance> {
        return with(Select().from(PatrolInstance::class.java).`as`("pi")) {
            if (person != null) {
                this.join(PatrolDefinitionSchema::class.java).`as`("pds")
                        .on("pi.PatrolDefinitionSchema = pds.Id")
                        .join(PersonPatrolDefinition::class.java).`as`("ppd")
                        .on("ppd.PatrolDefinition = pds.PatrolDefinition")
                        .where("ppd.Person = ?", person.id)
            } else {
                this
            }
        }.where("pi.DeletedAt is null")
                .orderBy("pi.Priority DESC, pi.CreatedAt ASC")
                .execute()
    }

    /**
     * One ? placeholder is made per beacon and bound to that beacon's bluetoothAddress. For
     * example, three beacons give "BeaconId in (?,?,?)" with three address arguments.
     */
    private fun queryTagsByBeaconIds(beacons: Collection<Beacon>): MutableList<PatrolTag> {
        return Select().from(PatrolTag::class.java)
                .where("DeletedAt is null AND BeaconId in (" +
                        beacons.joinToString(",") { "?" } + ")",
                        *beacons.map { it.bluetoothAddress }.toTypedArray())
                .execute()
    }

    /**
     * A null id skips the query. A person whose DeletedAt is set is not found, so callers then
     * fall back to the unfiltered instance list.
     */
    private fun findPerson(personServerId: Long?): Person? {
        return if (personServerId != null) {
            Select().from(Person::class.java)
                    .where("DeletedAt is null")
                    .and("ServerId = ?", personServerId)
                    .executeSingle()
        } else {
            null
        }
    }

    /**
     * A null server id skips the query and yields null. A definition with no matching ServerId
     * also yields null.
     */
    private fun findCheckpointDefinition(checkpointDefinitionServerId: Long?): CheckpointDefinition? {
        return if (checkpointDefinitionServerId != null) {
            Select().from(CheckpointDefinition::class.java)
                    .where("ServerId = ?", checkpointDefinitionServerId)
                    .executeSingle()
        } else {
            null
        }
    }

    private fun findTaskDefinition(taskDefinitionServerId: Long?): TaskDefinition? {
        return if (taskDefinitionServerId != null) {
            Select().from(TaskDefinition::class.java)
                    .where("ServerId = ?", taskDefinitionServerId)
                    .executeSingle()
        } else {
            null
        }
    }

    /**
     * This is a soft delete: the row stays, and DeletedAt gets the current epoch milliseconds.
     * That hides the row from every query here that tests "DeletedAt is null". The row is then
     * read back so the emitted object carries the new DeletedAt.
     */
    private fun markDeleted(patrolInstance: PatrolInstance): PatrolInstance {
        Update(PatrolInstance::class.java)
                .set("DeletedAt = ?", System.currentTimeMillis())
                .where("Id = ?", patrolInstance.id)
                .execute()
        return Select().from(PatrolInstance::class.java)
                .where("Id = ?", patrolInstance.id)
                .executeSingle() as PatrolInstance
    }

    private fun createPatrolInstance(dto: ManualStartPatrolInstanceDto?,
                                     dao: PatrolDao,
                                     personServerId: Long?,
                                     patrolDefinition: PatrolDefinition,
                                     patrolDefinitionSchema: PatrolDefinitionSchema,
                                     createdBy: PatrolInstance.CreatedBy,
                                     timer: PatrolLaunchTimer?): PatrolInstance {
        // One timestamp is shared by every field set below, so createdAt, lastCheckAt and
        // continuedAt are equal on a new instance.
        val now = Date().time
        // a current patrol of lower priority gets its continuation time updated
        val currentPatrolInstance = queryInstances(dao.findPerson(personServerId)).firstOrNull()
        // Only a current instance of strictly lower priority is changed. For example, with the
        // current instance at priority 3 and the new definition at 5, its continuedAt becomes now.
        // At priority 5 or higher, it is left alone.
        if (currentPatrolInstance != null && currentPatrolInstance.priority < patrolDefinition.priority) {
            currentPatrolInstance.continuedAt = now
            currentPatrolInstance.create()
        }

        val patrolInstance = PatrolInstance()
        // A missing dto gives serverId 0, and 0 is the marker for a patrol started on the device.
        // startedByServer is true for any non-zero id.
        patrolInstance.serverId = dto?.serverId ?: 0
        patrolInstance.startedByServer = patrolInstance.serverId != 0L
        patrolInstance.createdAt = now
        patrolInstance.lastCheckAt = now
        patrolInstance.continuedAt = now
        patrolInstance.patrolDefinitionSchema = patrolDefinitionSchema
        patrolInstance.priority = patrolDefinition.priority
        patrolInstance.name = patrolDefinition.name
        patrolInstance.createdBy = createdBy
        // The stored person comes from preferences, not from the personServerId argument, and
        // falls back to 0 when preferences hold none.
        if (preferences.isPersonServerIdSet) {
            patrolInstance.personServerId = dao.preferences.getPersonServerId() ?: 0L
        } else {
            patrolInstance.personServerId = 0L
        }

        // A timer-launched instance copies the timer's server id, next process timestamp and start
        // timeout, and starts with user confirmation off.
        if (timer != null) {
            patrolInstance.patrolLaunchTimerServerId = timer.serverId
            patrolInstance.patrolLaunchTimerStartTimestamp = timer.nextProcessTimestamp
            patrolInstance.patrolLaunchTimerStartTimeout = timer.startTimeout
            patrolInstance.patrolLaunchTimerUserConfirm = false
        }

        // create() returns the new local id, which every queue link written below refers to.
        val patrolInstanceId = patrolInstance.create()

        // For a patrol started on the device, the link is stored with server id 0, to be filled in
        // later by updateServerId.
        queueObjectLinkDao.insert(QueueObjectLink(0L, "PatrolInstance",
                patrolInstanceId, patrolInstance.serverId))

        if (patrolInstance.serverId == 0L) {
            // there's no server instance — this instance was started locally, initialize other
            // data by copying schema's data
            patrolDefinitionSchema.getCheckpointDefinitions().forEach {
                val checkpointInstance = CheckpointInstance()
                checkpointInstance.patrolInstance = patrolInstance
                checkpointInstance.checkpointDefinition = it
                checkpointInstance.rowId = it.rowId
                val checkpointInstanceId = checkpointInstance.create()
                // For locally started checkpoints, the link gets a text key joining the patrol
                // local id, the checkpoint definition's server id and its row id with semicolons.
                // For example, patrol 12, definition 40 and row 2 give "12;40;2".
                queueObjectLinkDao.insert("PatrolCheckpointInstance", checkpointInstanceId,
                        "$patrolInstanceId;${it.serverId};${it.rowId}")

                it.getTaskDefinitions().forEach {
                    val taskInstance = TaskInstance()
                    taskInstance.checkpointInstance = checkpointInstance
                    taskInstance.taskDefinition = it
                    taskInstance.rowId = it.rowId
                    val taskInstanceId = taskInstance.create()
                    // Task links chain both parent local ids. For example, patrol 12, checkpoint
                    // 31, task definition 7 and row 1 give "12;31;7;1".
                    queueObjectLinkDao.insert("PatrolTaskInstance", taskInstanceId,
                            "$patrolInstanceId;$checkpointInstanceId;${it.serverId};${it.rowId}")
                }
            }
        } else {
            // patrol was started by the server, initialize instance from the checkpoint and
            // task instances in the DTO sent by the server
            val checkpointInstances = dto!!.checkpointInstances
            // order checkpoint instances by rowId so that local ids follow that order
            if (checkpointInstances.size > 1) {
                // sortBy reorders the dto's own list in place, so the caller's dto sees the sorted
                // order afterwards.
                checkpointInstances.sortBy { it.rowId }
            }
            checkpointInstances.forEachIndexed { index, checkpointInstanceDto ->
                val checkpointInstance = CheckpointInstance()
                checkpointInstance.serverId = checkpointInstanceDto.serverId
                checkpointInstance.patrolInstance = patrolInstance
                checkpointInstance.checkpointDefinitionServerId = checkpointInstanceDto.checkpointDefinitionServerId
                // A definition server id with no local row leaves checkpointDefinition null, but
                // the server id is still stored on the instance.
                checkpointInstance.checkpointDefinition = dao.findCheckpointDefinition(checkpointInstanceDto.checkpointDefinitionServerId)
                // rowId of the checkpoint definition, else the position in the list
                checkpointInstance.rowId = checkpointInstance.checkpointDefinition?.rowId ?: index
                val checkpointInstanceId = checkpointInstance.create()
                queueObjectLinkDao.insert(QueueObjectLink(0L, "PatrolCheckpointInstance",
                        checkpointInstanceId, checkpointInstanceDto.serverId))

                checkpointInstanceDto.taskInstances.forEach { taskInstanceDto ->
                    val taskInstance = TaskInstance()
                    taskInstance.serverId = taskInstanceDto.serverId
                    taskInstance.checkpointInstance = checkpointInstance
                    // Unlike a checkpoint, a task whose definition is missing locally is not
                    // tolerated. The !! below then throws NullPointerException, which ends the
                    // creation partway through, with earlier rows already written.
                    val taskDefinition = dao.findTaskDefinition(taskInstanceDto.taskDefinition.serverId)
                    taskInstance.taskDefinitionServerId = taskInstanceDto.taskDefinition.serverId
                    taskInstance.taskDefinition = taskDefinition
                    taskInstance.rowId = taskDefinition!!.rowId
                    val taskInstanceId = taskInstance.create()
                    // The link's last part is the dto's rowId, while the stored task row uses the
                    // definition's rowId, so the two can differ.
                    queueObjectLinkDao.insert("PatrolTaskInstance", taskInstanceId,
                            "$patrolInstanceId;$checkpointInstanceId;${taskInstanceDto.taskDefinition.serverId};${taskInstanceDto.rowId}")
                }
            }
        }
        return patrolInstance
    }

    /**
     * This is a hard delete, unlike markDeleted: any row whose SuspendedTime is set is removed,
     * not flagged.
     */
    private fun deleteSuspended(): String {
        Delete().from(PatrolInstance::class.java)
                .where("SuspendedTime is not null")
                .execute<PatrolInstance>()
        return ""
    }

    /**
     * Returns every non-deleted instance with no ordering and no person filter. Checkpoints load
     * when either flag is set, because tasks hang off checkpoints. So loadTasks true with
     * loadCheckpoints false still fills both.
     */
    private fun loadInstances(loadCheckpoints: Boolean, loadTasks: Boolean): MutableList<PatrolInstance> {
        val result = Select().from(PatrolInstance::class.java)
                .where("DeletedAt is null")
                .execute<PatrolInstance>()
        if (loadCheckpoints || loadTasks) {
            result.forEach { patrolInstance ->
                patrolInstance.checkpoints = Select().from(CheckpointInstance::class.java)
                        .where("PatrolInstance = ?", patrolInstance.id)
                        .orderBy("RowId")
                        .execute()
                if (loadTasks) {
                    val checkpointInstanceIds = mutableSetOf<Long>()
                    patrolInstance.checkpoints!!.forEach { checkpointInstance ->
                        checkpointInstanceIds.add(checkpointInstance.id)
                    }
                    // All tasks of one patrol come from a single query over its checkpoint ids and
                    // are then split per checkpoint. The ids are inlined as numbers, for example
                    // "CheckpointInstance IN (4, 5, 9)". Because the query sorts by RowId, each
                    // per-checkpoint list keeps RowId order.
                    val allTasks = Select().from(TaskInstance::class.java)
                            .where("CheckpointInstance IN (${checkpointInstanceIds.joinToString()})")
                            .orderBy("RowId")
                            .execute<TaskInstance>()
                    val groupedTasks = mutableMapOf<Long, MutableList<TaskInstance>>()
                    allTasks.forEach { task ->
                        groupedTasks.getOrPut(task.checkpointInstance!!.id) { mutableListOf() }.add(task)
                    }
                    // A checkpoint with no tasks gets an empty list rather than null.
                    patrolInstance.checkpoints!!.forEach { checkpointInstance ->
                        checkpointInstance.taskInstances = groupedTasks[checkpointInstance.id] ?: listOf()
                    }
                }
            }
        }
        return result
    }

    /**
     * Uses the same optional person filter as queryInstances, but joins PersonPatrolDefinition
     * straight to the definition. Results are sorted by name.
     */
    private fun queryDefinitions(person: Person?): List<PatrolDefinition> {
        return with(Select().from(PatrolDefinition::class.java).`as`("pd")) {
            if (person != null) {
                join(PersonPatrolDefinition::class.java).`as`("ppd")
                        .on("ppd.PatrolDefinition = pd.Id")
                        .where("ppd.Person = ?", person.id)
            } else {
                this
            }
        }.where("DeletedAt is null")
                .orderBy("pd.Name")
                .execute()
    }

    /**
     * Keys are the patrol tag's server id, not its local id. A form linked to several tags appears
     * in each of their lists, and a tag with no links has no key at all.
     */
    private fun groupFormDefinitionsByTag(): Map<Long, MutableList<FormDefinition>> {
        val allLinks = Select().from(FormDefinitionPatrolTag::class.java).execute<FormDefinitionPatrolTag>()
        val linksGroupedByPatrolTag = mutableMapOf<Long, MutableList<FormDefinition>>()
        allLinks.forEach { link ->
            linksGroupedByPatrolTag.getOrPut(link.patrolTag!!.serverId) { mutableListOf() }
                    .add(link.formDefinition)
        }
        return linksGroupedByPatrolTag
    }
}
