/*
 * Asks the server to start a patrol for a push message and records the outcome locally inside one
 * ActiveAndroid transaction, emitting a Result2 to the collecting flow. The server response names
 * a patrol definition and schema, which must already exist locally. Without a timer id, a new
 * PUSH_MANUAL instance is created. With a timer id, an instance a local timer already started for
 * the same schema, timer and start time is linked to the push instead of creating a duplicate.
 * Creating an instance sends a local broadcast, and handled failures emit an error and show a
 * toast.
 */
package cz.velverio.tg.app

import android.content.Intent
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.activeandroid.ActiveAndroid
import com.activeandroid.query.Select
import cz.velverio.tg.app.PushProcessing.NotSynchronizedException
import cz.velverio.tg.app.PushProcessing.WrongResponseException
import cz.velverio.tg.app.model.PatrolInstance
import cz.velverio.tg.app.repo.Result2
import cz.velverio.tg.app.utils.PatrolUtils
import cz.velverio.tg.app.utils.RetrofitUtils
import cz.velverio.tg.common.prefs.Preferences
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Result2<Unit>>.startPatrolByServerCollector(pushProcessing: PushProcessing,
                                                                               pushLogId: String,
                                                                               patrolLaunchTimerServerIdStr: String?,
                                                                               prefs: Preferences) {
    ActiveAndroid.beginTransaction()
    try {
        // request the new patrol instance from the server
        val response = RetrofitUtils.callApi {
            pushProcessing.startPatrolByServerResponse(pushLogId)
        }
        // An ERROR status or missing data emits the wrapped error and never reaches the commit.
        if (response.status == Result2.Status.ERROR || response.data == null) {
            emit(Result2.fromThrowable<Unit>(response.error))
        } else {
            val url = response.data!!
            // Any other HTTP code falls through to the WrongResponseException thrown at the end of
            // this branch.
            if (url.code() == 200) {
                val manualPatrol = url.body()!!

                // Definition and schema are looked up by the ids from the response; a missing one
                // throws NotSynchronizedException, which the handler below turns into an error
                // result and a toast.
                var patrolDefinition = PatrolUtils.loadPatrolDefinition(manualPatrol.patrolDefinitionId)

                if (patrolDefinition == null) {
                    throw NotSynchronizedException("patrol definition")
                }

                var schema = PatrolUtils.loadPatrolDefinitionSchema(manualPatrol.patrolDefinitionSchemaId)
                if (schema == null) {
                    throw NotSynchronizedException("patrol definition schema")
                }

                // A null timer id selects the manual path; otherwise the push is matched against
                // timer-started instances.
                if (patrolLaunchTimerServerIdStr == null) {
                    val instance = pushProcessing.patrolDao.createInstance(manualPatrol,
                            null,
                            patrolDefinition,
                            schema,
                            prefs.personServerId,
                            PatrolInstance.CreatedBy.PUSH_MANUAL)
                            .blockingGet()
                    // The broadcast is sent only when createInstance actually returned an
                    // instance.
                    if (instance != null) {
                        // Notify activities that a patrol instance was created
                        val intent = Intent("broadcast-event-patrol-instance-created")
                        LocalBroadcastManager.getInstance(pushProcessing.context).sendBroadcast(intent)
                    }
                } else {
                    // A non-numeric id throws NumberFormatException, which is reported as a wrong
                    // response.
                    val patrolLaunchTimerServerId = java.lang.Long.valueOf(patrolLaunchTimerServerIdStr)!!
                    val patrolLaunchTimer = PatrolUtils.loadPatrolLaunchTimer(patrolLaunchTimerServerId)
                    if (patrolLaunchTimer == null) {
                        throw NotSynchronizedException("patrol launch timer")
                    }

                    // Candidates are instances created by a local timer and not yet linked with a
                    // push (flag 0), with the same schema, timer server id and start timestamp.
                    // Ordering is by Priority descending, then Id ascending. For example,
                    // priorities 2 (Id 7) and 2 (Id 3) put Id 3 first.
                    val possibilities = Select()
                            .from(PatrolInstance::class.java)
                            .where("CreatedBy = ? AND " +
                                    "AlreadyLinkedWithPush = ? AND " +
                                    "PatrolDefinitionSchema = ? AND " +
                                    "PatrolLaunchTimerServerId = ? AND " +
                                    "PatrolLaunchTimerStartTimestamp = ?",
                                    PatrolInstance.CreatedBy.LOCAL_TIMER, 0, schema.id,
                                    patrolLaunchTimer.serverId, manualPatrol.startTimestamp)
                            .orderBy("Priority DESC, Id ASC")
                            .execute<PatrolInstance>()
                    // No candidate means no local timer fired for this slot, so the instance is
                    // created here as PUSH_TIMER.
                    if (possibilities.isEmpty()) {
                        val instance = pushProcessing.patrolDao.createInstance(manualPatrol,
                                patrolLaunchTimer,
                                patrolDefinition,
                                schema,
                                prefs.personServerId,
                                PatrolInstance.CreatedBy.PUSH_TIMER).blockingGet()
                        if (instance != null) {
                            // Notify activities that a patrol instance was created
                            val intent = Intent("broadcast-event-patrol-instance-created")
                            LocalBroadcastManager.getInstance(pushProcessing.context).sendBroadcast(intent)
                        }
                    } else {
                        Log.e("patrol-launch-timer", "possibilities:")
                        for (pi in possibilities) {
                            Log.e("patrol-launch-timer", "- possibly started by local timer: $pi")
                        }

                        // Only the first candidate is acted on; any others are just logged above.
                        val firstPossiblePi = possibilities[0]

                        // not yet uploaded to the server, link it with this push
                        if (firstPossiblePi.serverId == 0L) {
                            // Linking records pushLogId on the local instance, so no second
                            // instance is created for the same start.
                            firstPossiblePi.updateLink(pushLogId)
                        } else {
                            // An instance that already has a server id is left unchanged; this
                            // branch only logs.
                            Log.d("patrol-assign",
                                    "already started patrol ($firstPossiblePi) by local timer and synchronized by UploadablePatrolStart")
                        }
                    }
                }

                // Reached only on the 200 path when no exception was thrown, so the writes above
                // persist.
                ActiveAndroid.setTransactionSuccessful()
                emit(Result2.success(Unit))
            } else {
                throw WrongResponseException("manual start patrol instance")
            }
        }
    } catch (cause: NotSynchronizedException) {
        cause.printStackTrace()
        // Each handler prints the trace, emits an error result and then shows a toast, without
        // committing.
        emit(Result2.error<Unit>("Can't start not " +
                "synchronized patrol: " + cause.message))
        pushProcessing.showToast(R.string.patrol_not_synchronized)
    } catch (cause: WrongResponseException) {
        cause.printStackTrace()
        emit(Result2.error<Unit>("Wrong response: " + cause.message))
        pushProcessing.showToast(R.string.wrong_response)
    } catch (cause: NumberFormatException) {
        cause.printStackTrace()
        emit(Result2.error<Unit>("Wrong response: " + cause.message))
        pushProcessing.showToast(R.string.wrong_response)
    } catch (cause: IOException) {
        cause.printStackTrace()
        emit(Result2.error<Unit>("IO exception: " + cause.message))
        pushProcessing.showToast(R.string.connection_error)
    } finally {
        // Runs on every exit, including uncaught exceptions, so the transaction is always closed.
        ActiveAndroid.endTransaction()
    }
}
