/*
 * An empty ViewModel whose companion holds only a private tag taken from the class name.
 */
package cz.velverio.tg.app.main.dashboard.forms

import androidx.lifecycle.ViewModel

class FormsViewModel : ViewModel() {

    companion object {
        private val TAG = FormsViewModel::class.java.simpleName
    }
}
