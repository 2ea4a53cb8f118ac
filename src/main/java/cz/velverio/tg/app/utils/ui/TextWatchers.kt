package cz.velverio.tg.app.utils.ui

import android.text.Editable
import android.text.TextWatcher

/**
 * A TextWatcher that passes the whole text to onTextChanged after every change.
 */
fun createTextWatcher(onTextChanged: (String) -> Unit): TextWatcher = object : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        onTextChanged(s?.toString() ?: "")
    }
}
