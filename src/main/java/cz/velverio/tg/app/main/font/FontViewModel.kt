/*
 * Holds the preview scale flow shared with the screen and persists chosen scales in Preferences.
 * The flow receives the raw value, while the stored value passes through clampScale.
 */
package cz.velverio.tg.app.main.font

import androidx.lifecycle.ViewModel
import cz.velverio.tg.app.main.MainActivityFontButtonDispatcher
import cz.velverio.tg.common.prefs.Preferences
import kotlinx.coroutines.flow.MutableStateFlow

class FontViewModel(
    private val fontScale: MutableStateFlow<Float>,
    private val preferences: Preferences
): ViewModel() {

    fun getSavedFontScale(): Float = preferences.fontScale

    /**
     * The mutable flow itself is returned, so the screen's writes reach this view model directly.
     */
    fun getFontScaleFlow(): MutableStateFlow<Float> {
        return fontScale
    }

    fun setFontScale(newFontScale: Float) {
        fontScale.value = newFontScale

        // stored value passes through the dispatcher's adjustment with a zero step
        preferences.fontScale = MainActivityFontButtonDispatcher.clampScale(newFontScale, 0f)
    }

    companion object {
        private val TAG = FontViewModel::class.java.simpleName
    }
}
