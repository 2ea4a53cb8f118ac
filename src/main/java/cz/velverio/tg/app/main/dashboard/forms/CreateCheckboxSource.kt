/*
 * Turns a checkbox's checked-state changes into an Observable of Booleans: subscribing installs a
 * listener that emits each new state, and disposing removes it.
 */
package cz.velverio.tg.app.main.dashboard.forms

import android.widget.CompoundButton
import androidx.appcompat.widget.AppCompatCheckBox
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class CreateCheckboxSource(private val checkbox: AppCompatCheckBox): ObservableOnSubscribe<Boolean> {
    override fun subscribe(observableEmitter: ObservableEmitter<Boolean>) {
        val listener: CompoundButton.OnCheckedChangeListener = CompoundButton.OnCheckedChangeListener { _: CompoundButton, checked: Boolean ->
            observableEmitter.onNext(
                checked
            )
        }
        checkbox.setOnCheckedChangeListener(listener)
        // Clearing the listener on dispose stops emissions after unsubscribe; because a checkbox
        // holds a single listener, a second subscriber replaces the first one's.
        observableEmitter.setCancellable {
            checkbox.setOnCheckedChangeListener(
                null
            )
        }
    }
}
