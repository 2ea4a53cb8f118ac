/*
 * Keeps the Preferences passed to its constructor so the debug screen can read settings through
 * the view model.
 */
package cz.velverio.tg.app.main.debug

import androidx.lifecycle.ViewModel
import cz.velverio.tg.common.prefs.Preferences

class DebugViewModel(val preferences: Preferences): ViewModel() {

  companion object {
    private val TAG = DebugViewModel::class.java.simpleName
  }
}
