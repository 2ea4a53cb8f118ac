/*
 * Records that an asset has come back. confirm launches in viewModelScope and on the IO dispatcher
 * loads the asset with all its sign-outs, queues a close carrying the note for each one, marks
 * each deleted locally, and finally writes an IN entry to the asset log and prunes older entries.
 */
package cz.velverio.tg.app.main.asset

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cz.velverio.tg.app.repo.asset.AssetLogType
import cz.velverio.tg.app.repo.asset.dao.AssetLogDao
import cz.velverio.tg.app.repo.asset.dao.AssetSignOutDao
import cz.velverio.tg.app.repo.asset.dao.AssetWithSignOutsDao
import cz.velverio.tg.app.repo.asset.entity.Asset
import cz.velverio.tg.app.repo.asset.entity.AssetLog
import cz.velverio.tg.app.repo.queue.Enqueuer
import cz.velverio.tg.common.prefs.Preferences
import io.reactivex.disposables.Disposable
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AssetReturnViewModel(
    private val assetLogDao: AssetLogDao,
    private val assetSignOutDao: AssetSignOutDao,
    private val assetWithSignOutsDao: AssetWithSignOutsDao,
    private val preferences: Preferences,
    private val enqueuer: Enqueuer
) : ViewModel() {

    companion object {
        private val TAG = AssetReturnViewModel::class.java.simpleName
    }

    private var subscription: Disposable? = null

    override fun onCleared() {
        subscription?.dispose()
        subscription = null
    }

    fun confirm(serverId: Long, note: String) = viewModelScope.launch {
        // Taken once before the IO switch, so the queued closes, the deleted-at values and the log
        // entry all carry the same instant.
        val date = Date()
        withContext(Dispatchers.IO) {
            val awso = assetWithSignOutsDao.getAssetWithSignOutsByServerId(serverId)
            for (signOut in awso.signOuts) {
                enqueuer.closeAssetSignOut(signOut, date, note)
                // The sign-out's local id is passed; updateDeletedAt matches it against server_id.
                assetSignOutDao.updateDeletedAt(date.time, signOut.id)
            }
            insertLog(date.time, awso.asset)
        }
    }

    private fun insertLog(time: Long, asset: Asset) {
        assetLogDao.insert(AssetLog(time, AssetLogType.IN, asset.name, null))
        // Pruning follows every insert, so the log is trimmed on each return.
        assetLogDao.deleteOld()
    }

}
