/*
 * Hands the asset manager's log flow, unchanged, to AssetLogFragment. The fragment turns it into
 * LiveData and observes it.
 */
package cz.velverio.tg.app.main.asset

import androidx.lifecycle.ViewModel
import cz.velverio.tg.app.repo.asset.AssetManager
import cz.velverio.tg.app.repo.asset.entity.AssetLog
import cz.velverio.tg.common.prefs.Preferences
import kotlinx.coroutines.flow.Flow

class AssetLogViewModel(
    private val assetManager: AssetManager,
    private val preferences: Preferences
) : ViewModel() {
    companion object {
        private val TAG = AssetLogViewModel::class.java.simpleName
    }

    fun getAllLogs(): Flow<List<AssetLog>> = assetManager.getAllLogs()

}
