/*
 * Defines one shared RxJava consumer that receives String results from unregistering.
 */
package cz.velverio.tg.app.activity

import io.reactivex.functions.Consumer

internal object UnregisterConsumer : Consumer<String> {
    override fun accept(t: String) {
        // result is ignored
    }
}
