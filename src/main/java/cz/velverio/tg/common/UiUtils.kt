/*
 * Extension helpers for views. One defers a scroll to the bottom until pending layout has run. The
 * other turns an EditText's text changes into a debounced Observable of the whole current text.
 * The observable attaches a TextWatcher on each subscription and removes it when the subscription
 * is cancelled.
 */
package cz.velverio.tg.common

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ScrollView
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

fun ScrollView.scrollToBottom(): Boolean {
    // Posting runs the scroll after the view's queued layout work; the result is false if the
    // runnable could not be queued.
    return post(Runnable { fullScroll(View.FOCUS_DOWN) })
}

fun EditText.createTextObservable(debounceMillis: Long = 250,
                                  scheduler: Scheduler = Schedulers.computation()): Observable<String> {

    // Debounce emits only the last value of a burst: three characters typed within 250 ms produce
    // one string, 250 ms after the final change.
    return Observable.create<String> { attachTextWatcher(this, it) }.debounce(debounceMillis, TimeUnit.MILLISECONDS, scheduler)
}

private fun attachTextWatcher(text: EditText, emitter: ObservableEmitter<String>) {
    println("${System.currentTimeMillis()}: start")
    val textWatcher = object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
        }

        override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
            sequence?.toString()?.let {
                emitter.onNext(it)
            }
        }
    }
    text.addTextChangedListener(textWatcher)

    // Detaching on dispose stops later edits from pushing into an emitter nobody listens to.
    emitter.setCancellable {
        removeTextWatcher(text, textWatcher)
    }
}

private fun removeTextWatcher(text: EditText, watcher: TextWatcher) = text.removeTextChangedListener(watcher)
