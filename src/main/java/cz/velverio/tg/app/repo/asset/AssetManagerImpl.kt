/*
 * Keeps the local asset database in step with the server and exposes stored assets as flows.
 * download pages through the remote list into an accumulator, reports progress through a state
 * flow shared with getDownloadingProgress, and emits loading, whatever each page reports, then
 * success. If any page fails it returns before touching the database; otherwise it rebuilds every
 * asset-person link, inserts or updates each downloaded asset with its sign-outs, and stamps a
 * deletion time on local assets the server no longer lists. The read methods pass DAO flows
 * through or combine two of them.
 */
package cz.velverio.tg.app.repo.asset

import android.util.Log
import cz.velverio.tg.app.dao.PersonDao
import cz.velverio.tg.app.repo.Result2
import cz.velverio.tg.app.repo.asset.dao.AssetDao
import cz.velverio.tg.app.repo.asset.dao.AssetLogDao
import cz.velverio.tg.app.repo.asset.dao.AssetPersonDao
import cz.velverio.tg.app.repo.asset.dao.AssetSignOutDao
import cz.velverio.tg.app.repo.asset.dao.AssetWithSignOutsDao
import cz.velverio.tg.app.repo.asset.dto.AssetDto
import cz.velverio.tg.app.repo.asset.entity.AssetPerson
import cz.velverio.tg.app.repo.asset.entity.AssetSignOut
import cz.velverio.tg.app.repo.asset.entity.AssetWithSignOuts
import cz.velverio.tg.app.repo.asset.remote.AssetApi
import cz.velverio.tg.app.utils.RetrofitUtils
import cz.velverio.tg.app.utils.paginationSync
import cz.velverio.tg.common.Progress
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow

class AssetManagerImpl(
    private val assetApi: AssetApi,
    private val assetDao: AssetDao,
    private val assetLogDao: AssetLogDao,
    private val assetPersonDao: AssetPersonDao,
    private val assetSignOutDao: AssetSignOutDao,
    private val assetWithSignOutsDao: AssetWithSignOutsDao,
    private val personDao: PersonDao,
) : AssetManager {

    companion object {
        /**
         * The tag uses the interface's simple name, not this class's.
         */
        private val TAG = AssetManager::class.java.simpleName
    }

    /**
     * Reset to null at the start of each download and filled page by page by
     * RetrofitUtils.getOnePage.
     */
    private val downloadingProgress = MutableStateFlow<Progress?>(null)

    override fun delete(assetSignOut: AssetSignOut) {
        assetSignOutDao.delete(assetSignOut)
    }

    override fun delete(assetWithSignOuts: AssetWithSignOuts) {
        // Only the wrapped asset row is handed to the DAO.
        assetDao.delete(assetWithSignOuts.asset)
    }

    override fun delete(assetPerson: AssetPerson) {
        assetPersonDao.delete(assetPerson)
    }

    override fun download(query: String?): Flow<Result2<List<AssetDto>>> = flow {
        Log.i(TAG, "Getting assets from the server")
        downloadingProgress.value = null
        emit(Result2.loading())

        val assetsAccumulator = mutableListOf<AssetDto>()
        // server ids of local assets, those found on the server are removed below
        val assetsInRemote = assetDao.getAll().map { it.serverId }.toMutableSet()
        // A single map is shared by every assetPersonDao.sync call in one download run.
        val personServerIdsAccumulator = mutableMapOf<Long, Boolean>()
        // A failed page ends the download after its error is emitted, so a partial list neither
        // marks assets deleted nor drops their links.
        val networkError = paginationSync { offset, size ->
            RetrofitUtils.getOnePage(
                "asset", query, assetApi::getAssets,
                offset, size, downloadingProgress, assetsAccumulator,
            ) {
                emit(it)
            }
        }
        if (networkError) return@flow
        // All asset-person links are wiped once the whole list is in and rebuilt in the loop below.
        assetPersonDao.deleteAll()

        for (asset in assetsAccumulator) {
            assetsInRemote.remove(asset.serverId)
            // A null result and an empty list both end up as null here, and only the first match
            // is used.
            val mayHaveLocal = assetDao.suspendAssetsByServerId(asset.serverId)?.firstOrNull()
            if (mayHaveLocal != null) {
                // The row is rewritten only when tagId or name differs; the third argument is
                // passed as null.
                if (asset.tagId != mayHaveLocal.tagId || asset.name != mayHaveLocal.name) {
                    assetDao.updateByServerId(
                        asset.tagId, asset.name, null, asset.serverId
                    )
                }
                assetPersonDao.sync(asset.serverId, personDao, personServerIdsAccumulator, asset.personServerIds)
                assetSignOutDao.sync(personDao, asset.currentSignOuts, asset.serverId)
                Log.v(TAG, "Updated asset: $mayHaveLocal")
            } else {
                assetDao.insert(asset.toEntity())
                assetPersonDao.sync(asset.serverId, personDao, personServerIdsAccumulator, asset.personServerIds)
                // A newly inserted asset gets each current sign-out inserted directly instead of
                // going through assetSignOutDao.sync.
                asset.currentSignOuts.forEach {
                    val signOut = it.toEntity(personDao)
                    Log.v(AssetDao.TAG, "Added asset sign out: $signOut")
                    assetSignOutDao.insert(signOut)
                }
                Log.v(TAG, "Inserted asset: $asset")
            }
        }

        // The set now holds only local server ids missing from the download, e.g. local {1,2,3}
        // and server {2,3,4} leaves {1}, which gets the current time as its deletion stamp.
        assetDao.suspendUpdateDeleteAtByServerIdList(System.currentTimeMillis(), assetsInRemote)

        // The loop removed every downloaded id from the set, so this filter keeps each downloaded
        // asset.
        emit(Result2.success(assetsAccumulator.filter { assetsInRemote.contains(it.serverId) == false}))
    }

    override fun flowAllWithoutDeleted(): Flow<List<AssetWithSignOuts>> {
        return assetWithSignOutsDao.flowAllWithoutDeleted()
    }

    /**
     * Re-emits whenever either table flow emits, pairing all assets with their AssetPerson links
     * grouped by assetServerId.
     */
    override fun flowAssetData(): Flow<AssetData> =
        combine(assetWithSignOutsDao.flowAll(), assetPersonDao.flowAll()) { assetWithSignOuts, assetPersons ->
            val personIdsByAssetId = assetPersons.groupBy { it.assetServerId }
            AssetData(assetWithSignOuts, personIdsByAssetId)
        }

    override fun getAllLogs() = assetLogDao.getAll()

    override fun getDownloadingProgress(): StateFlow<Progress?> = downloadingProgress
}
