/*
 * Gives the scanner fragment its Preferences instance and flips the stored barcode-scanner flash
 * flag each time toggleEnabled is called.
 */
package cz.velverio.tg.app.main.barcodescanner

import androidx.lifecycle.ViewModel
import cz.velverio.tg.common.prefs.Preferences

class BarcodeScannerViewModel(val preferences: Preferences) : ViewModel() {

    fun toggleEnabled() {
        preferences.isBarcodeScannerFlash = !preferences.isBarcodeScannerFlash
    }

    companion object {
        private val TAG = BarcodeScannerViewModel::class.java.simpleName
    }
}
