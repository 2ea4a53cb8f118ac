/*
 * Holds the preferences used by the text recognizer screen and flips the stored flash flag on each
 * toggleFlag call.
 */
package cz.velverio.tg.app.main.textrecognizer

import androidx.lifecycle.ViewModel
import cz.velverio.tg.common.prefs.Preferences

class TextRecognizerViewModel(
    val preferences: Preferences
) : ViewModel() {
    fun toggleFlag() {
        preferences.isTextRecognitionFlash = !preferences.isTextRecognitionFlash
    }
}
