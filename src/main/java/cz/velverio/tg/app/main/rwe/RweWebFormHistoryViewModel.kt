/*
 * Holds no state; exists as the history fragment's ViewModel type.
 */
package cz.velverio.tg.app.main.rwe

import androidx.lifecycle.ViewModel

class RweWebFormHistoryViewModel : ViewModel()
