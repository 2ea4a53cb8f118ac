/*
 * Syncs patrol tags from a remote API into the local ActiveAndroid database and reads back the
 * latest stored one. downloadPatrolTagList calls the API through RetrofitUtils.callApi. In one
 * transaction it marks every stored tag deleted, then upserts each downloaded tag by server id and
 * clears its deletion mark. It rebuilds each tag's form definition links with saveFormDefinitions,
 * which needs the tag row to exist first. The outcome is emitted as a single Result2 from a cold
 * Flow, so no network or database work runs until the flow is collected.
 */
package cz.velverio.tg.app.repo.patrol

import android.util.Log

import com.activeandroid.ActiveAndroid
import com.activeandroid.Model
import com.activeandroid.query.Delete
import com.activeandroid.query.Select
import com.activeandroid.query.Update

import cz.velverio.tg.app.dao.PatrolTagDao
import cz.velverio.tg.app.model.FormDefinitionPatrolTag
import cz.velverio.tg.app.model.PatrolTag
import cz.velverio.tg.app.repo.Result2
import cz.velverio.tg.app.service.PatrolTagApi
import cz.velverio.tg.app.utils.PatrolUtils
import cz.velverio.tg.app.utils.RetrofitUtils

import java.util.Date

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Holds only the injected API and DAO, so instances keep no mutable state between calls.
 */
class PatrolTagManager(
    private val patrolTagApi: PatrolTagApi,
    private val patrolTagDao: PatrolTagDao
) {
    companion object {
        /**
         * Taken from the class's simple name and shared by every log call here.
         */
        private val logTag = PatrolTagManager::class.java.simpleName
        fun getTag(): String {
            return PatrolTagManager.logTag
        }
    }


    /**
     * Rebuilds the link rows for one tag rather than merging them, so links to ids no longer
     * listed disappear. The filter uses patrolTag.id, so the tag must already be saved; both
     * callers run create() first. A null tag does nothing, and a null or empty id list leaves the
     * tag with no links.
     */
    private fun saveFormDefinitions(patrolTag: PatrolTag?, formDefinitionIds: List<Number>?) {
        if (patrolTag != null) {
            // delete all relations between PatrolTag and FormDefinition
            Delete()
                .from(FormDefinitionPatrolTag::class.java)
                .where("PatrolTag = ?", patrolTag.id)
                .execute<Model>()

            // save relations between PatrolTag and FormDefinition
            formDefinitionIds?.forEach {
                val formDefinitionServerId = it.toLong()
                // Ids are server ids; only form definitions already stored locally can be linked,
                // and the rest are logged and skipped.
                val formDefinition = PatrolUtils.loadFormDefinition(formDefinitionServerId)
                if (formDefinition != null) {
                    val formDefinitionPatrolTag = FormDefinitionPatrolTag().apply {
                        this.formDefinition = formDefinition
                        this.patrolTag = patrolTag
                    }
                    formDefinitionPatrolTag.create()
                } else {
                    Log.w(
                        PatrolTagManager.getTag(),
                        "can't find form definition with server id $formDefinitionServerId"
                    )
                }
            }
        }
    }


    fun downloadPatrolTagList(): Flow<Result2<List<PatrolTag>>> = flow {
        val resource = RetrofitUtils.callApi {
            patrolTagApi.patrolTagList()
        }

        val response = resource.data
        // A failed call and a call with no response body wrapper both map to fromThrowable with
        // the call's error.
        if (resource.status == Result2.Status.ERROR || response == null) {
            emit(Result2.fromThrowable(resource.error))
        } else {
            if (response.isSuccessful) {
                val patrolTagList = response.body()
                if (patrolTagList != null) {
                    // Keeps the mass soft delete and the upserts atomic. If anything throws before
                    // setTransactionSuccessful, endTransaction rolls all of it back and the
                    // exception leaves the flow without any emit.
                    ActiveAndroid.beginTransaction()
                    try {
                        val now = Date()
                        // No where clause, so every row gets the current time in millis. Rows
                        // matched below are cleared again, so only tags missing from the download
                        // stay deleted. Example: stored A and B, server sends B and C, giving A
                        // deleted, B updated and C inserted.
                        Update(PatrolTag::class.java)
                            .set("DeletedAt = ?", now.time)
                            .execute()

                        for (patrolTag in patrolTagList) {
                            // Entries with a server id below 1 cannot be matched and are not
                            // stored.
                            if (patrolTag.serverId >= 1) {
                                val patrolTagDb = Select()
                                    .from(PatrolTag::class.java)
                                    .where("ServerId = ?", patrolTag.serverId)
                                    .executeSingle<PatrolTag>()

                                // Copying fields onto the existing row keeps its local id, which
                                // the link rows reference.
                                if (patrolTagDb != null) {
                                    // update
                                    patrolTagDb.deletedAt = null
                                    patrolTagDb.version = patrolTag.version
                                    patrolTagDb.tagId = patrolTag.tagId
                                    patrolTagDb.beaconId = patrolTag.beaconId
                                    patrolTagDb.beaconRadius = patrolTag.beaconRadius
                                    patrolTagDb.name = patrolTag.name
                                    patrolTagDb.note = patrolTag.note
                                    patrolTagDb.level = patrolTag.level
                                    patrolTagDb.latitude = patrolTag.latitude
                                    patrolTagDb.longitude = patrolTag.longitude
                                    patrolTagDb.create()

                                    Log.d(
                                        PatrolTagManager.getTag(),
                                        "update patrol tag ${patrolTagDb.toString()}"
                                    )

                                    saveFormDefinitions(patrolTagDb, patrolTag.formDefinitionIds)
                                } else {
                                    // insert
                                    patrolTag.deletedAt = null
                                    patrolTag.create()

                                    Log.d(
                                        PatrolTagManager.getTag(),
                                        "inserting patrol tag ${patrolTag.toString()}"
                                    )

                                    saveFormDefinitions(patrolTag, patrolTag.formDefinitionIds)
                                }
                            } else {
                                // skip
                                Log.w(PatrolTagManager.getTag(), "skip $patrolTag")
                            }
                        }
                        ActiveAndroid.setTransactionSuccessful()
                    } finally {
                        ActiveAndroid.endTransaction()
                    }
                    // Emits the downloaded list as received, including entries skipped for their
                    // server id, not the stored rows.
                    emit(Result2.success(patrolTagList))
                } else {
                    Log.e(PatrolTagManager.getTag(), "null patrol tag list")
                    emit(Result2.error("No patrol tag list"))
                }
            } else {
                Log.e(PatrolTagManager.getTag(), "can't download patrol tag list")
                emit(Result2.error("Can't download patrol tag list"))
            }
        }
    }


    /**
     * The DAO result is wrapped as success even when it is null.
     */
    suspend fun findLastPatrolTag(): Result2<PatrolTag?> {
        return Result2.success(patrolTagDao.findLastPatrolTag())
    }
}
