/*
 * Gives page JavaScript a cancel call, which pops the fragment back stack to leave history.
 */
package cz.velverio.tg.app.main.webforms

import android.webkit.JavascriptInterface

open class HistoryWebFormJsInterface(private val fragment: HistoryWebFormFragment) {

    @Suppress("unused")
    @JavascriptInterface
    fun cancel() {
        fragment.fragmentManager?.popBackStack()
    }
}
