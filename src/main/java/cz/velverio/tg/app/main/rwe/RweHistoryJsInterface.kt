package cz.velverio.tg.app.main.rwe

import android.webkit.JavascriptInterface

/**
 * Interface for communication between Android and JavaScript WebForm.
 */
@Suppress("unused")
class RweHistoryJsInterface(private val fragment: RweWebFormHistoryFragment) {
    /**
     * This call function is done via JavascriptInterface "Rwe", e.g.: `Rwe.cancel()`.
     */
    @JavascriptInterface
    fun cancel() {
        // Invoked from the page as Rwe.cancel(); if the fragment has no fragment manager
        // (detached), the call does nothing.
        fragment.fragmentManager?.popBackStack()
    }
}
