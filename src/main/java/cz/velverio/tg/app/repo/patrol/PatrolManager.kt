/*
 * Synchronizes patrol configuration from the server API into the local ActiveAndroid database, and
 * exposes a few DAO queries as RxJava Singles. The definition sync runs as a cold Flow. It fetches
 * the definition list, soft-deletes every stored definition by stamping DeletedAt, restores or
 * inserts each downloaded one and rebuilds its person links, then chains into the schema sync
 * through emitAll. The schema sync first downloads the latest schema for each definition and wires
 * parent references and list positions in memory. Then, in one transaction, it soft-deletes all
 * schemas, checkpoints and tasks and restores them top-down, so each child can find its already
 * restored parent. Launch timers are replaced outright rather than soft-deleted, and every sync
 * reports its outcome as Result2 values emitted from its flow.
 */
package cz.velverio.tg.app.repo.patrol

import android.util.Log

import com.activeandroid.ActiveAndroid
import com.activeandroid.query.Delete
import com.activeandroid.query.Select
import com.activeandroid.query.Update

import cz.velverio.tg.app.dao.PatrolDao
import cz.velverio.tg.app.model.CheckpointDefinition
import cz.velverio.tg.app.model.FormDefinition
import cz.velverio.tg.app.model.PatrolDefinition
import cz.velverio.tg.app.model.PatrolDefinitionSchema
import cz.velverio.tg.app.model.PatrolInstance
import cz.velverio.tg.app.model.PatrolLaunchTimer
import cz.velverio.tg.app.model.PatrolTag
import cz.velverio.tg.app.model.Person
import cz.velverio.tg.app.model.PersonPatrolDefinition
import cz.velverio.tg.app.model.TaskDefinition
import cz.velverio.tg.app.repo.Result2
import cz.velverio.tg.app.service.PatrolApi
import cz.velverio.tg.app.utils.DbUtils
import cz.velverio.tg.app.utils.PatrolUtils
import cz.velverio.tg.app.utils.RetrofitUtils
import cz.velverio.tg.common.prefs.Preferences

import io.reactivex.Single

import java.util.ArrayList
import java.util.Calendar
import java.util.Date

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

import retrofit2.Response

/**
 * Holds no mutable state of its own; each sync works directly on the database through
 * ActiveAndroid query builders, and the read methods delegate to patrolDao.
 */
class PatrolManager(private val patrolApi: PatrolApi,
                    private val patrolDao: PatrolDao,
                    private val preferences: Preferences) {

    companion object {
        /**
         * Log tag taken from the simple class name, so it reads "PatrolManager".
         */
        val TAG = PatrolManager::class.java.simpleName
    }

    /**
     * Rebuilds the person links of one stored definition: every PersonPatrolDefinition row
     * pointing at it is deleted, then one row is created for each id that resolves to a local
     * Person. A null definition does nothing, and a null or empty id list leaves the definition
     * with no links. The only caller runs it inside the definition transaction, so the links are
     * rolled back together with the definitions.
     */
    private fun replaceAllowedPersons(patrolDefinition: PatrolDefinition?, allowedPersonIds: List<Long>?) {
        if (patrolDefinition != null) {
            // The delete is keyed by the definition's local id, so the definition must already be
            // stored; for a new definition the caller runs create() before this call.
            Delete().from(PersonPatrolDefinition::class.java).where("PatrolDefinition = ?", patrolDefinition.id).execute<PersonPatrolDefinition>()

            if (allowedPersonIds != null) {
                for (personServerId in allowedPersonIds) {
                    // The ids are server ids; a person that has not been synced locally yet is
                    // skipped with a warning, so the remaining links are still created.
                    val person: Person? = PatrolUtils.loadPerson(personServerId)
                    if (person == null) {
                        Log.w(TAG, "can't find person with server id $personServerId")
                        continue
                    }

                    val pairPersonPatrolDefinition = PersonPatrolDefinition()
                    pairPersonPatrolDefinition.person = person
                    pairPersonPatrolDefinition.patrolDefinition = patrolDefinition
                    pairPersonPatrolDefinition.create()
                }
            }
        }
    }

    /**
     * Emits a single Result2, either an error or success with an empty string, unless an exception
     * other than DbUtils.NullException escapes the transaction.
     */
    private fun downloadPatrolDefinitionSchemaList(patrolDefinitionSchemaList: List<PatrolDefinition>): Flow<Result2<String>> {
        return flow {
            val newPatrolDefinitionSchemaList = ArrayList<PatrolDefinitionSchema>()
            // Phase one uses only the network. Nothing touches the database here, so a download
            // failure returns before any stored schema is stamped deleted.
            for (patrolDefinition: PatrolDefinition in patrolDefinitionSchemaList) {
                Log.d(TAG, patrolDefinition.toString())

                // Retrieve the latest schema version for a given patrol definition
                val latestPatrolDefinitionSchemaResour: Result2<Response<PatrolDefinitionSchema>> =
                    RetrofitUtils.callApi { patrolApi.patrolDefinitionSchemaLatest(patrolDefinition.serverId, true) }
                // A transport failure or a missing payload for any one definition aborts the whole
                // sync, not just that definition.
                if (latestPatrolDefinitionSchemaResour.status == Result2.Status.ERROR || latestPatrolDefinitionSchemaResour.data == null) {
                    emit(Result2.fromThrowable(latestPatrolDefinitionSchemaResour.error))
                    return@flow
                }
                val latestPatrolDefinitionSchemaResponse: Response<PatrolDefinitionSchema> =
                    latestPatrolDefinitionSchemaResour.data

                // A non-success HTTP status also aborts the whole sync.
                if (!latestPatrolDefinitionSchemaResponse.isSuccessful) {
                    Log.e(TAG, "can't download latest patrol definition schema")
                    emit(Result2.error("Can't download latest patrol definition schema"))
                    return@flow
                }

                val latestPatrolDefinitionSchema: PatrolDefinitionSchema? =
                    latestPatrolDefinitionSchemaResponse.body()
                if (latestPatrolDefinitionSchema == null) {
                    Log.e(TAG, "null latest patrol definition schema")
                    emit(Result2.error("No latest patrol definition schema"))
                    return@flow
                }

                // A schema with serverId below 1 is treated as absent. This definition is skipped
                // and ends up with no live schema after the soft-delete below, while the other
                // definitions continue.
                if (latestPatrolDefinitionSchema.serverId < 1) {
                    Log.e(TAG, "can't download latest schema for $patrolDefinition")
                    continue
                }

                newPatrolDefinitionSchemaList.add(latestPatrolDefinitionSchema)

                // Back references are set in memory so phase two can resolve parents by server id.
                // For example, three checkpoints get rowId 0, 1 and 2 in server order, and their
                // tasks are numbered from 0 within each checkpoint.
                latestPatrolDefinitionSchema.patrolDefinition = patrolDefinition
                Log.d(TAG, latestPatrolDefinitionSchema.toString())

                val checkpointDefinitions: List<CheckpointDefinition>? = latestPatrolDefinitionSchema.checkpointDefinitions
                if (checkpointDefinitions != null) {
                    for ((checkpointIndex: Int, checkpointDefinition: CheckpointDefinition) in checkpointDefinitions.withIndex()) {
                        checkpointDefinition.patrolDefinitionSchema = latestPatrolDefinitionSchema
                        // position in the list is stored as rowId
                        checkpointDefinition.rowId = checkpointIndex
                        Log.d(TAG, checkpointDefinition.toString())

                        val taskDefinitions: List<TaskDefinition>? = checkpointDefinition.taskDefinitions
                        if (taskDefinitions != null) {
                            for ((taskIndex, taskDefinition: TaskDefinition) in taskDefinitions.withIndex()) {
                                taskDefinition.checkpointDefinition = checkpointDefinition
                                // position in the list is stored as rowId
                                taskDefinition.rowId = taskIndex
                                Log.d(TAG, taskDefinition.toString())
                            }
                        }
                    }
                }
            }

            // update database
            ActiveAndroid.beginTransaction()
            // Phase two runs in one transaction. If a NullException is caught, endTransaction in
            // finally runs without setTransactionSuccessful, so every stamp and restore below is
            // rolled back and the previously stored schemas stay as they were.
            try {
                val timestamp = Date().time
                // Every schema, checkpoint and task gets the same DeletedAt stamp, and the loop
                // below sets it back to null only on downloaded rows. For example, ten stored
                // checkpoints and eight downloaded ones leave two checkpoints soft-deleted with
                // this timestamp.
                Update(PatrolDefinitionSchema::class.java).set("DeletedAt = ?", timestamp).execute<PatrolDefinitionSchema>()
                Update(CheckpointDefinition::class.java).set("DeletedAt = ?", timestamp).execute<CheckpointDefinition>()
                Update(TaskDefinition::class.java).set("DeletedAt = ?", timestamp).execute<TaskDefinition>()

                for (patrolDefinitionSchema: PatrolDefinitionSchema in newPatrolDefinitionSchemaList) {
                    val existingPatrolDefinitionSchema: PatrolDefinitionSchema? =
                        Select().from(PatrolDefinitionSchema::class.java).where("ServerId = ?", patrolDefinitionSchema.serverId).executeSingle()
                    Log.d(TAG, patrolDefinitionSchema.toString())

                    val patrolDefinition: PatrolDefinition = patrolDefinitionSchema.patrolDefinition
                        ?: throw DbUtils.NullPatrolDefinitionException(patrolDefinitionSchema)

                    if (patrolDefinition.serverId < 1) {
                        throw DbUtils.NullPatrolDefinitionException(patrolDefinitionSchema)
                    }

                    // The parent definition must already be stored by the definition sync; if it
                    // is missing locally, this throws and rolls back the whole transaction.
                    val existingPatrolDefinition: PatrolDefinition = Select().from(PatrolDefinition::class.java).where("ServerId = ?", patrolDefinition.serverId).executeSingle()
                        ?: throw DbUtils.NullPatrolDefinitionException(patrolDefinitionSchema)

                    // For an existing row, only deletedAt, the parent link and deprecated are
                    // refreshed; the other downloaded schema fields are not copied.
                    if (existingPatrolDefinitionSchema != null) {
                        existingPatrolDefinitionSchema.deletedAt = null
                        existingPatrolDefinitionSchema.patrolDefinition = existingPatrolDefinition
                        existingPatrolDefinitionSchema.deprecated = patrolDefinitionSchema.deprecated
                        existingPatrolDefinitionSchema.create()
                        Log.d(TAG, existingPatrolDefinitionSchema.toString())
                    } else {
                        patrolDefinitionSchema.deletedAt = null
                        patrolDefinitionSchema.patrolDefinition = existingPatrolDefinition
                        patrolDefinitionSchema.create()
                        Log.d(TAG, patrolDefinitionSchema.toString())
                    }

                    // A schema without a checkpoint list aborts the entire schema update, although
                    // phase one let it through.
                    val checkpointDefinitions: List<CheckpointDefinition> = patrolDefinitionSchema.checkpointDefinitions
                        ?: throw DbUtils.NullCheckpointDefinitionException(null)
                    for (checkpointDefinition: CheckpointDefinition in checkpointDefinitions) {
                        val existingCheckpointDefinition: CheckpointDefinition? =
                            Select().from(CheckpointDefinition::class.java).where("ServerId = ?", checkpointDefinition.serverId).executeSingle()
                        val newPatrolDefinitionSchema: PatrolDefinitionSchema = checkpointDefinition.patrolDefinitionSchema
                            ?: throw DbUtils.NullPatrolDefinitionSchemaException(checkpointDefinition)
                        if (newPatrolDefinitionSchema.serverId < 1) {
                            throw DbUtils.NullPatrolDefinitionSchemaException(checkpointDefinition)
                        }
                        // The "DeletedAt is null" filter finds the schema only because it was
                        // restored just above, which is why each schema is written before its
                        // checkpoints.
                        val updatedPatrolDefinitionSchema: PatrolDefinitionSchema = Select().from(PatrolDefinitionSchema::class.java).where("DeletedAt is null AND ServerId = ?", newPatrolDefinitionSchema.serverId).executeSingle()
                            ?: throw DbUtils.NullPatrolDefinitionSchemaException(checkpointDefinition)

                        if (checkpointDefinition.patrolTagServerId < 1) {
                            throw DbUtils.NullPatrolTagException(checkpointDefinition)
                        }
                        // Tags are looked up only among live rows, so a checkpoint naming a tag
                        // that is not stored, or is soft-deleted, aborts the transaction.
                        val patrolTag: PatrolTag = Select().from(PatrolTag::class.java).where("DeletedAt is null AND ServerId = ?", checkpointDefinition.patrolTagServerId).executeSingle()
                            ?: throw DbUtils.NullPatrolTagException(checkpointDefinition)

                        // An existing checkpoint takes its new position, tag and schema, while a
                        // new one already carries its rowId from phase one.
                        if (existingCheckpointDefinition != null) {
                            existingCheckpointDefinition.deletedAt = null
                            existingCheckpointDefinition.patrolDefinitionSchema = updatedPatrolDefinitionSchema
                            existingCheckpointDefinition.patrolTag = patrolTag
                            existingCheckpointDefinition.rowId = checkpointDefinition.rowId
                            existingCheckpointDefinition.patrolTagServerId = checkpointDefinition.patrolTagServerId
                            existingCheckpointDefinition.create()
                            Log.d(TAG, existingCheckpointDefinition.toString())
                        } else {
                            checkpointDefinition.deletedAt = null
                            checkpointDefinition.patrolDefinitionSchema = updatedPatrolDefinitionSchema
                            checkpointDefinition.patrolTag = patrolTag
                            checkpointDefinition.create()
                            Log.d(TAG, checkpointDefinition.toString())
                        }

                        val taskDefinitions: List<TaskDefinition>? = checkpointDefinition.taskDefinitions
                        if (taskDefinitions != null) {
                            for (taskDefinition: TaskDefinition in taskDefinitions) {
                                val existingTaskDefinition: TaskDefinition? =
                                    Select().from(TaskDefinition::class.java).where("ServerId = ?", taskDefinition.serverId).executeSingle()

                                val newCheckpointDefinition: CheckpointDefinition =
                                    taskDefinition.checkpointDefinition ?: throw DbUtils.NullCheckpointDefinitionException(taskDefinition)
                                if (newCheckpointDefinition.serverId < 1) {
                                    throw DbUtils.NullCheckpointDefinitionException(taskDefinition)
                                }

                                // The same ordering rule applies one level down: the checkpoint
                                // was restored earlier in this iteration, so the live-row lookup
                                // succeeds.
                                val updatedCheckpointDefinition: CheckpointDefinition = Select().from(CheckpointDefinition::class.java).where("DeletedAt is null AND ServerId = ?", newCheckpointDefinition.serverId).executeSingle()
                                    ?: throw DbUtils.NullCheckpointDefinitionException(taskDefinition)

                                // An existing task only takes its new parent and position.
                                if (existingTaskDefinition != null) {
                                    existingTaskDefinition.deletedAt = null
                                    existingTaskDefinition.checkpointDefinition = updatedCheckpointDefinition
                                    existingTaskDefinition.rowId = taskDefinition.rowId
                                    existingTaskDefinition.create()
                                    Log.d(TAG, existingTaskDefinition.toString())
                                } else {
                                    taskDefinition.deletedAt = null
                                    taskDefinition.checkpointDefinition = updatedCheckpointDefinition
                                    taskDefinition.create()
                                    Log.d(TAG, taskDefinition.toString())
                                }
                            }
                        }
                    }
                }

                ActiveAndroid.setTransactionSuccessful()
            } catch (e: DbUtils.NullException) {
                // Only DbUtils.NullException is caught here. Any other exception still rolls back
                // through finally, but it propagates out of the flow to the collector instead of
                // being emitted as a result.
                Log.w(TAG, "null exception: " + e.message)
                emit(Result2.error("null exception: " + e.message))
                return@flow
            } finally {
                ActiveAndroid.endTransaction()
            }
            // Reached only after the transaction has committed.
            emit(Result2.success(""))
        }
    }

    /**
     * Full definition sync. It emits loading first, then either one error result or whatever the
     * schema sync emits.
     */
    fun downloadPatrolDefinitionAndSchemaList(): Flow<Result2<String>> {
        return flow {
            Log.d(TAG, "loadPatrolDefinitionAndSchemaList")

            emit(Result2.loading())

            // Retrieve all patrol definitions from the server
            val patrolDefinitionResource: Result2<Response<List<PatrolDefinition>>> =
                RetrofitUtils.callApi { patrolApi.patrolDefinitionList() }
            // Up to this point the database is untouched, so a failed request leaves all stored
            // definitions live.
            if (patrolDefinitionResource.status == Result2.Status.ERROR || patrolDefinitionResource.data == null) {
                emit(Result2.fromThrowable(patrolDefinitionResource.error))
                return@flow
            }
            val patrolDefinitionResponse: Response<List<PatrolDefinition>> =
                patrolDefinitionResource.data

            if (patrolDefinitionResponse.isSuccessful) {
                // Retrieve patrol definitions from the resource
                val patrolDefinitionSchemaList: List<PatrolDefinition>? = patrolDefinitionResponse.body()

                if (patrolDefinitionSchemaList == null) {
                    Log.e(TAG, "null patrol definition list")
                    emit(Result2.error("No patrol definition list"))
                    return@flow
                }

                ActiveAndroid.beginTransaction()
                // There is no catch here, so an exception rolls back the definitions and
                // propagates out of the flow without emitting an error result.
                try {
                    val timestamp = Date().time

                    // mark all patrol definitions deleted, the downloaded ones are restored below
                    Update(PatrolDefinition::class.java).set("DeletedAt = ?", timestamp).execute<PatrolDefinition>()

                    // Entries with serverId below 1 are neither stored nor linked.
                    for (patrolDefinition: PatrolDefinition in patrolDefinitionSchemaList) {
                        if (patrolDefinition.serverId < 1) {
                            Log.w(TAG, "skip $patrolDefinition")
                            continue
                        }

                        val existingPatrolDefinition: PatrolDefinition? =
                            Select().from(PatrolDefinition::class.java).where("ServerId = ?", patrolDefinition.serverId).executeSingle()
                        // For an existing row, only version, name, first tag server id and
                        // priority are copied before it is restored; its person links are then
                        // rebuilt from the downloaded id list.
                        if (existingPatrolDefinition != null) {
                            existingPatrolDefinition.deletedAt = null
                            existingPatrolDefinition.version = patrolDefinition.version
                            existingPatrolDefinition.name = patrolDefinition.name
                            existingPatrolDefinition.firstPatrolTagServerId = patrolDefinition.firstPatrolTagServerId
                            existingPatrolDefinition.priority = patrolDefinition.priority
                            existingPatrolDefinition.create()
                            Log.d(TAG, existingPatrolDefinition.toString())
                            replaceAllowedPersons(existingPatrolDefinition, patrolDefinition.allowedPersonIds)
                        } else {
                            // The downloaded object itself is stored first, so
                            // replaceAllowedPersons can delete and link rows by its id.
                            patrolDefinition.deletedAt = null
                            patrolDefinition.create()
                            Log.d(TAG, patrolDefinition.toString())
                            replaceAllowedPersons(patrolDefinition, patrolDefinition.allowedPersonIds)
                        }
                    }

                    ActiveAndroid.setTransactionSuccessful()
                } finally {
                    ActiveAndroid.endTransaction()
                }

                // Reads every link row only for debug logging; this has no effect on the result.
                val personAndPatrolDefinitionList: List<PersonPatrolDefinition> =
                    Select().from(PersonPatrolDefinition::class.java).execute()
                for (personAndPatrolDefinition: PersonPatrolDefinition in personAndPatrolDefinitionList) {
                    Log.d(TAG, personAndPatrolDefinition.toString())
                }

                // Runs after the definition transaction has ended, so the definitions stay
                // committed even if the schema sync then fails.
                emitAll(downloadPatrolDefinitionSchemaList(patrolDefinitionSchemaList))
            } else {
                Log.e(TAG, "can't download patrol definition list")
                emit(Result2.error("Can't download patrol definition list"))
            }
        }
    }

    /**
     * Replaces all stored launch timers with this device's timers. It emits the downloaded list on
     * success, or a single error result.
     */
    fun downloadPatrolLaunchTimerList(): Flow<Result2<List<PatrolLaunchTimer>>> {
        return flow {
            Log.d(TAG, "loadPatrolLaunchTimerList")

            // Retrieve the patrol timers of this mobile device from the server
            val patrolTimerResource: Result2<Response<List<PatrolLaunchTimer>>> =
                RetrofitUtils.callApi {
                    // The server-side filter selects the timers assigned to the device whose
                    // server id is held in preferences.
                    val patrolTimerFilter = "mobileDevice==${preferences.mobileServerId}"
                    patrolApi.patrolLaunchTimerList(patrolTimerFilter)
                }
            if (patrolTimerResource.status == Result2.Status.ERROR || patrolTimerResource.data == null) {
                emit(Result2.fromThrowable(patrolTimerResource.error))
                return@flow
            }
            val patrolTimerResponse: Response<List<PatrolLaunchTimer>> = patrolTimerResource.data

            if (patrolTimerResponse.isSuccessful) {
                // Retrieve patrol timers from the resource
                val patrolTimerList: List<PatrolLaunchTimer>? = patrolTimerResponse.body()

                if (patrolTimerList == null) {
                    Log.e(TAG, "null patrol launch timer list")
                    emit(Result2.error("No patrol launch timer list"))
                    return@flow
                }

                ActiveAndroid.beginTransaction()
                try {
                    // delete all previous timers
                    Delete().from(PatrolLaunchTimer::class.java).execute<PatrolLaunchTimer>()

                    // This one Calendar is taken once and passed to every timer, so all timers
                    // plan from the same starting moment.
                    val now = Calendar.getInstance() // initial date to calculate next timer process

                    for (patrolTimer: PatrolLaunchTimer in patrolTimerList) {
                        // Timers with serverId below 1 are not stored, but the old timers are
                        // already deleted at this point.
                        if (patrolTimer.serverId < 1) {
                            Log.w(TAG, "skip $patrolTimer")
                            continue
                        }

                        patrolTimer.lastProcessTimestamp = 0 // timer hasn't been processed yet

                        // set next activation date for the patrol timer
                        patrolTimer.planNextProcess(now)

                        patrolTimer.create()
                        Log.i(TAG, patrolTimer.toString())
                    }

                    // If an exception escapes the loop, the rollback keeps the previous timers,
                    // because the delete above is part of the same transaction.
                    ActiveAndroid.setTransactionSuccessful()
                } finally {
                    ActiveAndroid.endTransaction()
                }
                // The emitted list is the downloaded body as received, including any entries
                // skipped for a serverId below 1.
                emit(Result2.success(patrolTimerList))
            } else {
                Log.e(TAG, "can't download patrol launch timer list")
                emit(Result2.error("Can't download patrol launch timer list"))
            }
        }
    }

    /**
     * Delegates to the DAO, passing both flags through; both default to false.
     */
    fun loadPatrols(forPatrolTag: Boolean = false, forShift: Boolean = false): Single<List<PatrolInstance>> {
        return patrolDao.loadAllInstances(forPatrolTag, forShift)
    }

    /**
     * Returns the Single from the DAO's deleteSuspendedAsync unchanged.
     */
    fun loadPatrolDefinitions(): Single<String> {
        return patrolDao.deleteSuspendedAsync()
    }

    /**
     * Returns the DAO's form definitions grouped into lists under Long keys.
     */
    fun loadAllPatrolDefinitions(): Single<Map<Long, MutableList<FormDefinition>>> {
        return patrolDao.loadFormTagsByTag()
    }

    /**
     * Passes the person through to the DAO's definition query, including when it is null.
     */
    fun loadPersonPatrols(person: Person?): Single<List<PatrolDefinition>> {
        return patrolDao.loadDefinitions(person)
    }
}
