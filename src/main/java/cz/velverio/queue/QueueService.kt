package cz.velverio.queue

import android.os.Build
import android.os.SystemClock
import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonParseException
import cz.velverio.queue.network.NetworkConnectivityObserver
import cz.velverio.queue.network.NetworkStatus
import cz.velverio.queue.repo.BaseRequestPayload
import cz.velverio.queue.repo.BaseResponsePayload
import cz.velverio.queue.repo.FrozenQueueResponsePayload
import cz.velverio.queue.repo.RetryResponsePayload
import cz.velverio.queue.repo.SkipResponsePayload
import cz.velverio.queue.repo.queue.QueueItem
import cz.velverio.queue.repo.queue.QueueItemDao
import cz.velverio.queue.repo.queue.QueueItemWithWaitingTags
import cz.velverio.queue.repo.queue.WaitingTagDao
import java.io.IOException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

class QueueService(
        private val queueItemDao: QueueItemDao,
        private val waitingTagDao: WaitingTagDao,
        private val gson: Gson,
        private val resolver: Resolver
) {
    companion object {
        val tag: String = QueueService::class.java.simpleName
    }

    val delay: Long? = null
    private var throttled = false
    private var failureCount = 0
    val waitMillis: MutableStateFlow<Long> = MutableStateFlow(0L)
    // queue item that was being processed when throttling started, together with the queue size at that time
    val lastItemState: MutableStateFlow<Pair<QueueItemWithWaitingTags?, Int>> = MutableStateFlow(Pair(null, 0))
    // last backend response with time of its received
    val lastResponseState: MutableStateFlow<Pair<Long?, BaseResponsePayload?>> = MutableStateFlow(Pair(0L, null))
    // flag that is set when server responded with 401 Unauthorized http status code and indicates that a client should do someting and rerun this service
    val retryFlag: MutableStateFlow<Boolean> = MutableStateFlow(false) //TODO: change to enums
    val lastError: MutableStateFlow<Exception?> = MutableStateFlow(null)
    private val backoff = ExponentialBackoff()

    private fun markRetrying() {
        this@QueueService.retryFlag.value = true
    }

    private suspend fun waitAfterError (e: Exception) {
        Log.e(tag,"waiting ${backoff.getDelayFlow().value}s because of: ${e.message}")
        this.lastError.value = e
        backoff.awaitDelay()
    }

    /**
     * Lets stored responses of related entities sharing referenceId update this payload, and
     * persists the request JSON when it changed. A response that is not a BaseResponsePayload
     * throws JsonParseException, which the loop retries after backoff.
     */
    private fun applyUpdates(entity: QueueItem, payload: BaseRequestPayload) {
        if (entity.referenceId != null) {
            val interconnectedEntities = queueItemDao.getByWaitingForReferenceId(entity.referenceId!!)
            interconnectedEntities?.forEach {
                if (it.responseClassName != null) {
                    val response = gson.fromJson(it.responseJson, Class.forName(it.responseClassName!!)) as? BaseResponsePayload
                    if (response == null) {
                        val message = "can't create response from '${it.responseJson}' (${it.responseString}), class ${it.responseClassName}"
                        Log.e(tag, message)
                        throw JsonParseException(message)
                    }
                    if (payload.updatePayload(response)) {
                        entity.requestJson = gson.toJson(payload)
                        queueItemDao.updateRequestJson(entity.requestJson, entity.id)
                    }
                }
            }
        }
    }

    @ExperimentalCoroutinesApi
    suspend fun subscribe(dispatcher: CoroutineDispatcher = Dispatchers.IO): Flow<QueueItemWithWaitingTags?> = withContext(dispatcher) {
        // Live connectivity is observed only on API 23+ with a ConnectivityManager. Otherwise a
        // single UNKNOWN is emitted, so combine re-emits only when the ready item changes.
        val activeNetwork = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            resolver.connectivityManager?.let {
                NetworkConnectivityObserver(it).observeConnectivity()
            }
        } else {
            null
        }) ?: flowOf(NetworkStatus.UNKNOWN)
        // The key is the item id together with its waiting tags. Deleting a tag therefore re-emits
        // the same item, and the next tag is checked then.
        val activeItem = queueItemDao.observeNext()
                // notify about change only if ID changes or waitingTags differ
                .distinctUntilChangedBy { withTags ->
                    withTags?.queueItem?.id to withTags?.waitingTags
                }

        // Every connectivity change re-emits the latest item. flatMapLatest then cancels the
        // running upload loop and starts it again.
        activeNetwork.combine(activeItem) { _, activeItem ->
            activeItem
        }.flatMapLatest { activeItem ->
            if (activeItem == null) { // waiting for change..
                Log.d(tag, "waiting for change..")
                // Wall-clock time when the queue became empty. lastResponseState uses
                // elapsedRealtime instead, so the two values cannot be compared.
                this@QueueService.waitMillis.value = System.currentTimeMillis()
                return@flatMapLatest (flowOf(activeItem))
            } else {
                delay?.let {
                    Log.w(tag, "waiting $it ms before processing actual queue item")
                    delay(it)
                }
                // sortedBy puts null timeouts first, so tags without a timeout are removed before
                // any timed tag.
                val waitingUntil = activeItem.waitingTags.sortedBy { it.timeout } // we want to check a tag with closest timeout
                for (tag in waitingUntil) { // if we are waiting for something -> wait until then..
                    //TODO: warning! during waiting until tag is cleared we can add new item with same waiting tag which won't be resolved till next tag check is scheduled -> we need to listen to waitingTags changes
                    val change = tag.timeout ?: 0L // we anticipate that every tag has timeout, so when tag with no timeout is found, remove it immediately
                    val remains = change - System.currentTimeMillis()
                    if (remains > 0) {
                        // This plain thread is not cancelled with the flow. Before deleting, it
                        // looks the tag up by id in case it was released while sleeping.
                        Thread {
                            Log.d(QueueService.tag, "waiting for tag of queue item ${activeItem.queueItem} to expire..")
                            Thread.sleep(remains)
                            val updatedTag = waitingTagDao.findById(tag.id) // check if tag wasn't removed in the meantime
                            if (updatedTag != null) {
                                Log.d(QueueService.tag, "tag ${tag.name} of queue item ${activeItem.queueItem} expired, cleaning..")
                                waitingTagDao.delete(tag)
                            } else {
                                Log.d(QueueService.tag, "tag ${tag.name} apparently released..")
                            }
                        }.start()
                    } else {
                        Log.d(QueueService.tag, "tag ${tag.name} of queue item ${activeItem.queueItem} expired, cleaning..")
                        waitingTagDao.delete(tag)
                    }
                    // Only the first tag is handled per emission. The item is emitted without an
                    // upload, and processing resumes when the tag deletion re-emits it.
                    return@flatMapLatest (flowOf(activeItem))
                }
                // The item is emitted once before any upload. The loop only ends by break, by
                // cancellation, or by an exception not caught below.
                return@flatMapLatest (flow {
                    emit(activeItem)
                    while (true) {// we are not going to emit items from this loop, it runs until current queue item is released or it is cancelled
                        // check if current_queueItem is not already processed or deleted
                        val withTags = queueItemDao.getWithWaitingTags(activeItem.queueItem.id)
                        if (withTags == null) {
                            Log.i(tag, "there is no entity with id ${activeItem.queueItem.id}")
                            break
                        }
                        Log.d(tag, "resuming queue item processing for ${withTags.queueItem}")

                        // If the stored class does not cast to BaseRequestPayload, the loop stops
                        // and the item is left as it is.
                        val payload = gson.fromJson(
                                withTags.queueItem.requestJson,
                                Class.forName(withTags.queueItem.requestClassName)
                        ) as? BaseRequestPayload ?: break

                        // Set only on the transition to throttled, after 5 counted failures. The
                        // item and the queue size are captured once, at that moment.
                        if (!throttled && failureCount>=5) { // pre-change -> throttled is being changed to true
                            throttled = true
                            this@QueueService.lastItemState.value = Pair(withTags, queueItemDao.getCount())
                        }
                        try {
                            // refresh current queue item for new "child" items
                            applyUpdates(withTags.queueItem, payload)

                            Log.d(tag, "uploading payload for queue item ${withTags.queueItem}")
                            val response = payload.upload(withTags.queueItem, resolver)
                            Log.d(tag, "got response for item: $response")
                            this@QueueService.lastResponseState.value = Pair(SystemClock.elapsedRealtime(), response)
                            when {
                                response is SkipResponsePayload -> {
                                    Log.d(tag, "skipping queue item, reason: ${response.reason}")
                                    payload.clean(resolver)
                                    queueItemDao.delete(withTags.queueItem)
                                    break
                                }
                                // The loop continues after the wait, so the regenerated request is
                                // uploaded on the next pass.
                                response is RetryResponsePayload -> {
                                    Log.d(tag, "updating payload json for ${withTags.queueItem.id} new payload: ${response.requestPayload}")
                                    //let's allow server to regenerate request
                                    val requestJson = gson.toJson(response.requestPayload)
                                    queueItemDao.updateRequestJson(requestJson, withTags.queueItem.id)
                                    backoff.awaitDelay()
                                    //post-change -> negate throttled flag and try to unleash queue if we were throttled
                                    if (response.isFreezable()) {
                                        // server froze the request because of an error -> we will throttle processing
                                        failureCount++
                                    } else {
                                        throttled = false
                                        failureCount = 0
                                        backoff.reset()
                                    }
                                }
                                response.isSuccessful() -> {
                                    payload.clean(resolver)  // synchronize payload and clean it if necessary
                                    // The response is stored so that items referring to this one
                                    // can read it in applyUpdates.
                                    if (withTags.queueItem.waitingForReferenceId == null) { // if there is another queue item waiting for this one, we are going to keep entity (to be able to fetch related queue items)
                                        Log.d(tag, "deleting synchronized entity ${withTags.queueItem}")
                                        queueItemDao.delete(withTags.queueItem)
                                    } else {
                                        Log.d(tag, "storing response ${gson.toJson(response)} to entity ${withTags.queueItem.id}: $response")
                                        queueItemDao.updateResponse(withTags.queueItem.id, response.toString(), gson.toJson(response))
                                    }
                                    //TODO: be aware that waiting tags obtained before this point could be not valid anymore (we will schedule a thread, find it doesn't exist and will emit a null item)
                                    val referenceId = withTags.queueItem.referenceId
                                    if (referenceId != null) { // referenceId marks that another task was waiting for this one to be completed
                                        Log.d(tag, "removing all waiting records for $referenceId")
                                        queueItemDao.deleteByWaitingForReferenceId(referenceId)
                                    }
                                    //post-change -> negate throttled flag and try to unleash queue if we were throttled
                                    if (response !is FrozenQueueResponsePayload) {
                                        throttled = false
                                        failureCount = 0
                                    }
                                    backoff.reset()
                                    break
                                }
                                else -> {
                                    // Other failures wait and count towards throttling. A 401 sets
                                    // retryFlag and stops the loop without touching the item, and
                                    // nothing resumes it until the item or the network emits
                                    // again.
                                    if (response.httpStatusCode != 401) {
                                        Log.i(tag, "waiting ${backoff.getDelayFlow().value}s because of: unexpected http status code ${response.httpStatusCode}")
                                        backoff.awaitDelay()
                                        failureCount++
                                    } else {
                                        markRetrying() //TODO: this should also handle alarms with custom messages (e. g. translated)
                                        break
                                    }
                                }
                            }
                        } catch (e: JsonParseException) { // class mismatch
                            waitAfterError(e)
                        } catch (e: UnknownHostException) { // DNS resolution failed
                            waitAfterError(e)
                        } catch (e: SocketTimeoutException) {
                            waitAfterError(e)
                        } catch (e: SocketException) {
                            waitAfterError(e)
                        } catch (e: SSLException) {
                            waitAfterError(e)
                        } catch (e: IOException) {
                            waitAfterError(e)
                        }
                    }
                })
            }
        }.flowOn(dispatcher)
    }
}
