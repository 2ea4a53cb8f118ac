/*
 * Wraps Android broadcasts as RxJava Observables, and adds two small platform actions: playing the
 * default notification sound and opening a store page. Each observable registers a fresh receiver
 * when subscribed, either with a Context or with a LocalBroadcastManager. It also sets a
 * cancellable on the emitter that unregisters that same receiver on disposal. Handler functions
 * get the emitter and decide what to emit; the default handlers emit Unit once per broadcast.
 */
package cz.velverio.tg.common

import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.RingtoneManager
import android.net.Uri
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import io.reactivex.Observable
import io.reactivex.ObservableEmitter

abstract class Utils {
    companion object {

        fun playDefaultRingtone(context: Context) {
            // Any exception from looking up or playing the sound is printed and swallowed, so
            // callers never see it.
            try {
                RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)).play()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        private fun unregisterReceiver(context: Context, receiver: IntentSignalReceiver) = context.unregisterReceiver(receiver)

        private fun unregisterLocalReceiver(lbm: LocalBroadcastManager, receiver: LocalIntentSignalReceiver) = lbm.unregisterReceiver(receiver)

        /**
         * Runs once per subscription, so every subscriber gets its own receiver and its own
         * registration.
         */
        private fun subscribeLocalReceiver(lbm: LocalBroadcastManager, intentFilter: IntentFilter, function: (Context?, Intent?, ObservableEmitter<Unit>) -> Unit, emitter: ObservableEmitter<Unit>) {
            val receiver = LocalIntentSignalReceiver(function, emitter)

            // The cancellable is set before registering, so disposal unregisters exactly this
            // receiver.
            emitter.setCancellable {
                unregisterLocalReceiver(lbm, receiver)
            }

            lbm.registerReceiver(receiver, intentFilter)
        }

        private fun createLocalIntentObservable(lbm: LocalBroadcastManager, intentFilter: IntentFilter, function: (Context?, Intent?, ObservableEmitter<Unit>) -> Unit): Observable<Unit> {
            return Observable.create { emitter: ObservableEmitter<Unit> -> subscribeLocalReceiver(lbm, intentFilter, function, emitter) }
        }

        /**
         * Global counterpart of subscribeLocalReceiver: it registers with the Context for a single
         * action name instead of a caller-supplied filter.
         */
        private fun subscribeReceiver(context: Context, intentName: String, function: (Context?, Intent?, ObservableEmitter<Unit>) -> Unit, emitter: ObservableEmitter<Unit>) {
            val receiver = IntentSignalReceiver(function, emitter)

            emitter.setCancellable {
                unregisterReceiver(context, receiver)
            }

            context.registerReceiver(receiver, IntentFilter(intentName))
        }

        /**
         * Default handler: it ignores context and intent and emits one Unit per broadcast;
         * emitLocalIntentSignal below does the same for local broadcasts.
         */
        private fun emitIntentSignal(context: Context?, intent: Intent?, emitter: ObservableEmitter<Unit>) {
            emitter.onNext(Unit)
        }

        private fun emitLocalIntentSignal(context: Context?, intent: Intent?, emitter: ObservableEmitter<Unit>) {
            emitter.onNext(Unit)
        }

        /**
         * The handler decides what, if anything, to emit for each broadcast, and it may also
         * complete or fail the emitter.
         */
        fun observeIntentWith(context: Context, intentName: String, handler: (Context?, Intent?, ObservableEmitter<Unit>) -> Unit): Observable<Unit> {
            return Observable.create { emitter: ObservableEmitter<Unit> -> subscribeReceiver(context, intentName, handler, emitter) }
        }

        /**
         * Takes a full IntentFilter, so several actions or categories can feed one Unit stream.
         */
        fun observeLocalIntent(lbm: LocalBroadcastManager, intentFilter: IntentFilter): Observable<Unit> {
            return createLocalIntentObservable(lbm, intentFilter, Companion::emitLocalIntentSignal)
        }

        fun observeLocalIntentWith(lbm: LocalBroadcastManager, intentName: String, handler: (Context?, Intent?, ObservableEmitter<Unit>) -> Unit): Observable<Unit> {
            return createLocalIntentObservable(lbm, IntentFilter(intentName), handler)
        }

        /**
         * Emits one Unit for each system or app broadcast with this action, until disposed.
         */
        fun observeIntent(context: Context, intentName: String) = observeIntentWith(context, intentName, Companion::emitIntentSignal)

        /**
         * Local broadcasts of one action name; the handler decides what each one emits. The
         * receiver is unregistered on disposal.
         */
        fun <T> observeLocalBroadcast(lbm: LocalBroadcastManager, intentName: String, handler: (Context, Intent?, ObservableEmitter<T>) -> Unit): Observable<T> {
            // Here the receiver is built inline and the element type is generic, so the handler
            // can emit values taken from the intent.
            return Observable.create { emitter: ObservableEmitter<T> ->
                val receiver = object : BroadcastReceiver() {
                    override fun onReceive(context: Context, intent: Intent?) {
                        handler(context, intent, emitter)
                    }
                }
                emitter.setCancellable { lbm.unregisterReceiver(receiver) }
                lbm.registerReceiver(receiver, IntentFilter(intentName))
            }
        }

        /**
         * Tries the store app's market URI first. If no activity handles it, it falls back to the
         * web listing. If that fails too, the request is silently dropped.
         */
        fun openStoreListing(context: Context, packageName: String) {
            try {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
            } catch (e: ActivityNotFoundException) {
                try {
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
                } catch (e: ActivityNotFoundException) {
                }
            }
        }
    }
}
