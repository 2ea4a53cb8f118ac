/*
 * Keeps a web socket connection to the server open while the device is registered with a mobile
 * server and web sockets are enabled in preferences, and turns each pushed message into a map of
 * GCM-style string extras for push processing. createSubscription chains the preference streams
 * into createEventStream, which builds a Scarlet WsApiService whose lifecycle follows the same
 * enabled preference. handleEvent authenticates on each open connection, confirms each received
 * push by id, and publishes a PingState to a BehaviorSubject. A second subscription uses that
 * state to send a ping every 120 seconds while the connection is online.
 */
package cz.velverio.tg.app.service

import android.content.Context
import android.util.Log

import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.tinder.scarlet.Lifecycle
import com.tinder.scarlet.Message
import com.tinder.scarlet.Scarlet
import com.tinder.scarlet.WebSocket
import com.tinder.scarlet.lifecycle.LifecycleRegistry
import com.tinder.scarlet.messageadapter.gson.GsonMessageAdapter
import com.tinder.scarlet.streamadapter.rxjava2.RxJava2StreamAdapterFactory
import com.tinder.scarlet.websocket.okhttp.newWebSocketFactory

import cz.velverio.tg.app.PushProcessing
import cz.velverio.tg.app.dto.push.PatrolInstanceEndedPushDto
import cz.velverio.tg.app.dto.push.PatrolInstanceStartedPushDto
import cz.velverio.tg.app.service.ws.Auth
import cz.velverio.tg.app.service.ws.ConfirmPushMessage
import cz.velverio.tg.app.service.ws.PingMessage
import cz.velverio.tg.app.service.ws.WsApiService
import cz.velverio.tg.common.Subservice
import cz.velverio.tg.common.prefs.Preferences
import cz.velverio.tg.common.reactive.registerDefaultPushableAdapters
import cz.velverio.tg.common.remote.dto.push.BackwardCompatiblePush
import cz.velverio.tg.common.remote.dto.push.EntityCreatedPushDto
import cz.velverio.tg.common.remote.dto.push.EntityDto
import cz.velverio.tg.common.remote.dto.push.EntityModifiedPushDto
import cz.velverio.tg.common.remote.dto.push.EntityRemovedPushDto
import cz.velverio.tg.common.remote.dto.push.PropertyDto
import cz.velverio.tg.common.remote.dto.push.PropertyInfoPushDto
import cz.velverio.tg.common.remote.dto.push.PushDto
import cz.velverio.tg.common.remote.dto.push.PushMessageDto
import cz.velverio.tg.common.remote.dto.push.RawJsonWrapper
import cz.velverio.tg.common.remote.dto.push.ReferenceDto
import cz.velverio.tg.common.remote.dto.push.ReferencedEntityPropertyInfoPushDto
import cz.velverio.tg.common.remote.dto.push.ReferencedPropertyDto

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import org.reactivestreams.Publisher

/**
 * Handles data received via web socket and passes push messages on to push processing.
 */
class WebSocketSubservice(applicationContext: Context, private val preferences: Preferences, private val pushProcessing: PushProcessing) : Subservice(TAG, applicationContext) {

   /**
    * Ping timer input: the service to ping on and whether the connection counts as open; a state
    * with online false stops the timer.
    */
   private data class PingState(val service: WsApiService?, val online: Boolean)

   /**
    * Convenience wrapper for LifecycleRegistry. Sets LifecycleRegistry state to Started when preference
    * is set to true. Sets LifecycleRegistry state to Destroyed when preference is set to false.
    */
   private class PreferencesDrivenLifecycle private constructor(preferences: Preferences, private val registry: LifecycleRegistry) : Lifecycle by registry {

      /**
       * Gives each instance its own fresh registry, so every connection built in createEventStream
       * has an independent lifecycle.
       */
      constructor(preferences: Preferences) : this(preferences, LifecycleRegistry())

      /**
       * Kept so stop can end the preference subscription before forcing the Destroyed state.
       */
      private val subscription: Disposable

      /**
       * distinctUntilChanged stops repeated equal preference values from re-sending the same
       * state, and an error or completion of the preference stream is passed on to the registry.
       */
      init {
         // The lifecycle state follows the web-socket-enabled preference from construction on,
         // until stop is called.
         subscription = preferences.observeWebSocketEnabled().distinctUntilChanged().map { toLifecycleState(it) }
            .subscribe({ registry.onNext(it) }, { registry.onError(it) }, { registry.onComplete() })
      }

      /**
       * Stops following the preference and moves the lifecycle to Destroyed.
       */
      fun stop() {
         // Disposing first means no later preference emission can move the registry back to
         // Started after the Destroyed state below.
         subscription.dispose()
         registry.onNext(Lifecycle.State.Destroyed)
      }

      /**
       * Maps true to Started and false to Destroyed, and logs both the preference value and the
       * chosen state.
       */
      private fun toLifecycleState(enabled: Boolean): Lifecycle.State = (if (enabled) Lifecycle.State.Started else Lifecycle.State.Destroyed).also { Log.i(TAG, "[ws] Changed ws enabled state to: $enabled and lifecycle state to: $it") }
   }

   /**
    * For registered false, the empty publisher replaces the previous inner stream in switchMap,
    * which cancels any live event stream, so its doFinally stops that connection's lifecycle.
    */
   private fun pushSourceFor(registered: Boolean): Publisher<Boolean> =
      if (registered) preferences.observeWebSocketEnabled().distinctUntilChanged() else Flowable.empty()

   /**
    * An online state is re-emitted every 120 seconds, so the first ping goes out 120 seconds after
    * the connection opens, not at once; an offline state emits nothing.
    */
   private fun pingTimerFor(state: PingState): ObservableSource<PingState> =
      if (state.online) Observable.interval(120L, TimeUnit.SECONDS).map { state } else Observable.empty()

   /**
    * With a null service no ping is sent, but the log line still runs.
    */
   private fun sendPing(state: PingState) {
      state.service?.ping(PingMessage())
      Log.i(TAG, "[ws] ping")
   }

   private fun logPingError(e: Throwable) {
      Log.e(TAG, "[ws] ping timer error", e)
   }

   /**
    * Each true value builds a new OkHttp client, Scarlet instance and lifecycle. When switchMap
    * cancels the returned stream, or it terminates, doFinally stops that lifecycle so the old
    * socket is torn down.
    */
   private fun createEventStream(enabled: Boolean): Publisher<Pair<WsApiService, WebSocket.Event>> {
      when (enabled) {
         true -> {
            Log.i(TAG, "[ws] push system enabled")
            // Body-level logging writes every HTTP and web socket payload to the log.
            val logging = HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY)
            val ok = OkHttpClient.Builder().addInterceptor(logging).build()

            // The !! throws if no web socket URL is stored, and inside switchMap that ends the
            // whole event stream in logSubscribeError. A missing trailing slash is added, so "abc"
            // becomes "abc/".
            val urlBase = preferences.getServerUrlWebSocket()!!.let {
               if (!it.endsWith('/')) "$it/" else it
            }

            val lifecycle = PreferencesDrivenLifecycle(preferences)
            val scarlet = Scarlet.Builder()
               .webSocketFactory(ok.newWebSocketFactory(urlBase))
               .lifecycle(lifecycle)
               .addMessageAdapterFactory(GsonMessageAdapter.Factory())
               .addStreamAdapterFactory(RxJava2StreamAdapterFactory())
               .build()

            val wsApiService: WsApiService = scarlet.create(WsApiService::class.java)
            // Each event is paired with the service it came from, so handleEvent can reply on the
            // same connection.
            return wsApiService.observeWsEvent().map { wsApiService to it }.doFinally { lifecycle.stop() }
         }

         false -> {
            Log.i(TAG, "[ws] push system disabled on server")
            return Flowable.empty()
         }
      }
   }

   /**
    * Events arrive here in order from one connection at a time, because of the switchMap chain in
    * createSubscription.
    */
   private fun handleEvent(subject: BehaviorSubject<PingState>, serviceAndEvent: Pair<WsApiService, WebSocket.Event>) {
      val (service, event) = serviceAndEvent
      Log.i(TAG, "[ws] event $event")
      when (event) {
         is WebSocket.Event.OnConnectionOpened<*> -> {
            Log.i(TAG, "[ws] authenticate")
            // Auth is sent on every opened connection, reconnects included; the online state that
            // follows starts a fresh ping timer.
            service.auth(Auth(preferences.accessToken))
            subject.onNext(PingState(service, true))
         }
         is WebSocket.Event.OnMessageReceived -> {
            val it = event.message
            when (it) {
               is Message.Text -> {
                  // A message that cannot be parsed gives null and is dropped without a
                  // confirmation.
                  val pushMessageDto = parsePushMessage(it.value)

                  pushMessageDto?.let { dto ->
                     when (dto._type) {
                        "pong" -> {
                           Log.i(TAG, "[ws] heartbeat pong")
                        }
                        else -> {

                           // handle actual push
                           val backwardCompatibleExtras = createExtras(dto)
                           // Empty extras come from unmapped entity types or unsupported property
                           // changes; they are not forwarded, yet the message is still confirmed
                           // below.
                           if (backwardCompatibleExtras.isNotEmpty()) {
                              pushProcessing.onMessageReceived(backwardCompatibleExtras)
                           } else {
                              Log.w(TAG, "[ws] failed to produce backward compatible extras from pushMessageDto=$dto")
                           }

                           val id = dto.id
                           Log.i(TAG, "[ws] server pushMessageId=$id confirm receiving the message")
                           // Confirmation follows any non-pong message that parsed, whether or not
                           // push processing received it.
                           service.confirm(ConfirmPushMessage(id))
                        }
                     }
                  }
               }
               else -> Unit
            }
         }
         is WebSocket.Event.OnConnectionClosing -> {
            Log.w(TAG, "[ws] remote server closed connection ${event.shutdownReason}")
            // The service is kept, but online false makes pingTimerFor emit nothing, which cancels
            // the timer.
            subject.onNext(PingState(service, false))
         }
         else -> Unit
      }
   }

   /**
    * After an error the event subscription is over. Resetting to a null service and offline stops
    * pinging.
    */
   private fun logSubscribeError(subject: BehaviorSubject<PingState>, e: Throwable) {
      Log.e(TAG, "[ws] subscribe error $e")
      subject.onNext(PingState(null, false))
   }

   /**
    * Returns one disposable covering both the event stream and the ping timer, so disposing it
    * closes the socket and stops pinging together.
    */
   override fun createSubscription(): Disposable {
      Log.i(TAG, "[ws] starting to monitor preferences")

      // Starts offline with no service, so no timer runs before the first connection opens.
      val subject: BehaviorSubject<PingState> = BehaviorSubject.createDefault(PingState(null, false))

      // A new server id emission cancels the previous preference stream, and a new enabled value
      // cancels the previous connection, so at most one connection is active at a time.
      val wsEventStream = preferences.observeMobileServerId().switchMap(::pushSourceFor).switchMap(::createEventStream)
      // Exceptions from handleEvent, such as the casts in createExtras, are caught here so one bad
      // message does not end the stream; that message is then not confirmed.
      val wsSubscription = wsEventStream.subscribe(
         { try { handleEvent(subject, it) } catch (e: Exception) { Log.e(TAG, "[ws] failed to handle event", e) } },
         { logSubscribeError(subject, it) }
      )

      // switchMap over the subject lets each new PingState replace the running timer.
      return CompositeDisposable(wsSubscription, subject.switchMap(::pingTimerFor).subscribe(::sendPing, ::logPingError))
   }

   companion object {
      private val TAG = WebSocketSubservice::class.java.name

      /**
       * Converts a push message into extras in the form of GCM push messages from the server.
       * Returns an empty map when the extras name for an entity type is not defined.
       */
      fun createExtras(pushMessageDto: PushMessageDto): Map<String, String> {

         Log.i(TAG, "[ws][wsToGCM] pushMessageDto=$pushMessageDto")

         // Gives the serverRequestType prefix; an unmapped type uses its own name, so a created
         // "person-asset-sign-out" gives "person-asset-sign-out-created".
         val android_pushDtoNameMap = mapOf(
            "idc-read" to "idc-read",
            "standalone-task-instance" to "task",
            "patrol-launch-timer" to "patrol-launch-timer"
         )
         // Gives the extras key that holds the entity JSON for created and modified pushes; a type
         // missing here makes the whole result empty.
         val android_dtoNameMap = mapOf(
            "idc-read" to "dto",
            "standalone-task-instance" to "task",
            "patrol-launch-timer" to "patrolLaunchTimer",
            "person-asset-sign-out" to "dto"
         )
         // Gives the extras key that holds the id for removed pushes; only two types are mapped,
         // so any other removal yields an empty map.
         val android_idNameMap = mapOf(
            "standalone-task-instance" to "taskId",
            "patrol-launch-timer" to "patrolLaunchTimerId"
         )

         val extras: MutableMap<String, String> = mutableMapOf()
         val pushDto = pushMessageDto.dto
         when (pushDto) {
            is EntityCreatedPushDto -> {
               Log.i(TAG, "[ws][wsToGCM] pushMessageId=${pushMessageDto.id} as EntityCreatedPushDto=$pushDto")
               val entityType = pushDto.entityType
               // The cast throws ClassCastException if the content is not an EntityDto.
               val cDto = pushDto.content as EntityDto

               val f = android_pushDtoNameMap[entityType] ?: entityType
               // For example, a created "standalone-task-instance" gives "task-created".
               extras["serverRequestType"] = "$f-created"

               val dtoName = android_dtoNameMap[entityType]
               if (dtoName != null) {
                  extras[dtoName] = cDto.dto.jsonString
               } else {
                  Log.w(TAG,"[ws][wsToGCM] undefined extras dto name for entityType=$entityType")
                  // The early return also drops the serverRequestType already set, so the caller
                  // sees an empty map.
                  return mapOf()
               }

               // Added last, so any key that also appears here overwrites the value set above.
               extras.putAll(pushDto.toBackwardCompatibleExtras())
            }
            is EntityModifiedPushDto -> {
               Log.i(TAG, "[ws][wsToGCM] pushMessageId=${pushMessageDto.id} as EntityModifiedPushDto=$pushDto")
               val entityType = pushDto.entityType
               val cDto = pushDto.content as EntityDto

               val f = android_pushDtoNameMap[pushDto.entityType] ?: entityType
               // For example, a modified "patrol-launch-timer" gives
               // "patrol-launch-timer-modified".
               extras["serverRequestType"] = "${f}-modified"

               val dtoName = android_dtoNameMap[entityType]
               if (dtoName != null) {
                  extras[dtoName] = cDto.dto.jsonString
               } else {
                  Log.w(TAG,"[ws][wsToGCM] undefined extras dto name for entityType=$entityType")
                  return mapOf()
               }

               extras.putAll(pushDto.toBackwardCompatibleExtras())
            }
            is EntityRemovedPushDto -> {
               Log.i(TAG, "[ws][wsToGCM] pushMessageId=${pushMessageDto.id} as EntityRemovedPushDto=$pushDto")
               val entityType = pushDto.entityType
               val cDto = pushDto.content as ReferenceDto

               val f = android_pushDtoNameMap[pushDto.entityType] ?: entityType
               extras["serverRequestType"] = "$f-removed"

               val idName = android_idNameMap[entityType]
               if (idName != null) {
                  // For example, a removed "standalone-task-instance" with id 7 gives
                  // "task-removed" and taskId "7".
                  extras[idName] = cDto.id.toString()
               } else {
                  Log.w(TAG,"[ws][wsToGCM] undefined extras id name for entityType=$entityType")
                  return mapOf()
               }

               extras.putAll(pushDto.toBackwardCompatibleExtras())
            }
            is PropertyInfoPushDto -> {
               Log.i(TAG, "[ws][wsToGCM] pushMessageId=${pushMessageDto.id} as PropertyInfoPushDto=$pushDto")
               val cDto = pushDto.content as PropertyDto
               val propertyName = cDto.name
               val propertyValue = cDto.value

               // Only the device name and blocked flag and the tenant name produce keys; any other
               // property leaves extras empty. A device name change sets no serverRequestType.
               when (pushDto.entityType) {
                  "mobile-device" -> {
                     when (propertyName) {
                        "name" -> {
                           if (propertyValue != null) {
                              extras["mobileDeviceName"] = propertyValue
                           } else {
                              Log.w(TAG, "[ws][wsToGCM] unexpected null property value for $pushDto")
                           }
                        }
                        "blocked" -> {
                           if (propertyValue != null) {
                              extras["serverRequestType"] = "mobile-device-blocking"
                              extras["blocked"] = propertyValue
                           } else {
                              Log.w(TAG, "[ws][wsToGCM] unexpected null property value for $pushDto")
                           }
                        }
                        else -> {
                           Log.w(TAG, "[ws][wsToGCM] unsupported ${pushDto.entityType} property value change push=$pushDto")
                        }
                     }
                  }
                  "tenant" -> {
                     when (propertyName) {
                        "name" -> {
                           if (propertyValue != null) {
                              extras["tenantName"] = propertyValue
                           } else {
                              Log.w(TAG, "[ws][wsToGCM] unexpected null property value for $pushDto")
                           }
                        }
                        else -> {
                           Log.w(TAG, "[ws][wsToGCM] unsupported ${pushDto.entityType} property value change push=$pushDto")
                        }
                     }
                  }
                  else -> {
                     Log.w(TAG, "[ws][wsToGCM] unsupported ${pushDto.entityType} property value change push=$pushDto")
                  }
               }
            }
            is ReferencedEntityPropertyInfoPushDto -> {
               Log.i(TAG, "[ws][wsToGCM] pushMessageId=${pushMessageDto.id} as ReferencedEntityPropertyInfoPushDto=$pushDto")
               val cDto = pushDto.content as ReferencedPropertyDto
               val propertyName = cDto.name
               val propertyValue = cDto.value

               when (pushDto.entityType) {
                  "mobile-device-alarm" -> {
                     when (propertyName) {
                        "state" -> {
                           if (propertyValue != null) {
                              // Any non-null state other than "CONFIRMED" is treated as closed.
                              if (propertyValue == "CONFIRMED") {
                                 extras["serverRequestType"] = "alarm-confirmed"
                              } else {
                                 extras["serverRequestType"] = "alarm-closed"
                              }
                              extras["alarmId"] = cDto.entityId.toString()
                           } else {
                              Log.w(TAG, "[ws][wsToGCM] unsupported ${pushDto.entityType} referenced property value change push=$pushDto")
                           }
                        }
                        else -> {
                           Log.w(TAG, "[ws][wsToGCM] unsupported ${pushDto.entityType} referenced property value change push=$pushDto")
                        }
                     }
                  }
                  else -> {
                     Log.w(TAG, "[ws][wsToGCM] unsupported ${pushDto.entityType} referenced property value change push=$pushDto")
                  }
               }
            }
            is BackwardCompatiblePush -> {
               // when picks the first matching branch, so a type matched by an earlier branch
               // never reaches this one.
               Log.i(TAG, "[ws][wsToGCM] pushMessageId=${pushMessageDto.id} converting directly from BackwardCompatiblePush pushDto=$pushDto")
               extras.putAll(pushDto.toBackwardCompatibleExtras())
            }
            is RawJsonWrapper -> {
               Log.i(TAG, "[ws][wsToGCM] pushMessageId=${pushMessageDto.id} as RawJsonWrapper pushDto=$pushDto")
               val typeToken = object : TypeToken<Map<String, String>>() {}
               try {
                  // The raw JSON must be a flat object of strings. If parsing fails, nothing is
                  // added and extras stays empty.
                  extras.putAll(GsonBuilder().create().fromJson(pushDto.jsonString, typeToken.type) as Map<String, String>)
               } catch (e: JsonParseException) {
                  Log.w(TAG, "[ws][wsToGCM] Error parsing raw json push message or unsupported message! pushMessageDto=$pushMessageDto", e)
               }
               Log.w(TAG, "[ws][wsToGCM] Extracted raw json push message content=${pushDto.jsonString} extras=$extras")
            }
         }
         Log.i(TAG, "[ws][wsToGCM] returning extras=$extras")

         return extras
      }

      /**
       * Returns null when Gson reports a JsonParseException; other exceptions reach the caller.
       */
      fun parsePushMessage(message: String): PushMessageDto? {
         Log.i(TAG, "[ws] push message json=$message")
         val pushMessageDto = try {
            // Adds the patrol-instance-started and patrol-instance-ended subtypes, keyed by those
            // labels, to the default push adapters. A new Gson is built on each call.
            GsonBuilder().registerDefaultPushableAdapters(
               PushDto.createPushDtoTypeAdapterFactory()
                  .registerSubtype(PatrolInstanceStartedPushDto::class.java, "patrol-instance-started")
                  .registerSubtype(PatrolInstanceEndedPushDto::class.java, "patrol-instance-ended")
            ).create().fromJson(message, PushMessageDto::class.java)
         } catch (e: JsonParseException) {
            Log.w(TAG, "[ws] Error parsing push message or unsupported message! json='$message'", e)
            null
         }
         return pushMessageDto
      }
   }
}
