/*
 * Turns edits of a text input into an Observable of strings and fills the input with the field's
 * stored text on subscription.
 */
package cz.velverio.tg.app.main.dashboard.forms

import com.google.android.material.textfield.TextInputEditText
import cz.velverio.tg.app.model.FormFieldInstance
import cz.velverio.tg.app.utils.ui.createSimpleTextWatcher
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class CreateTextSource(
        private val textInput: TextInputEditText,
        private val fieldInstance: FormFieldInstance):ObservableOnSubscribe<String>{
    override fun subscribe(observableEmitter: ObservableEmitter<String>) {
        val watcher = createSimpleTextWatcher {
            observableEmitter.onNext(it)
        }
        textInput.addTextChangedListener(watcher)

        // The watcher is added before the stored text is restored, so the restore itself passes
        // through the watcher and may reach the subscriber.
        fieldInstance.textValue?.let {
            textInput.setText("")
            textInput.append(it)
        }
        observableEmitter.setCancellable {
            textInput.removeTextChangedListener(watcher)
        }
    }
}
