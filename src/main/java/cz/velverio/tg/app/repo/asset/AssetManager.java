/*
 * Declares the asset operations used by the rest of the app: observable flows of assets with their
 * sign-outs, of asset data and of logs, three delete overloads, and a download keyed by a remote
 * token.
 */
package cz.velverio.tg.app.repo.asset;

import cz.velverio.tg.app.repo.Result2;
import cz.velverio.tg.app.repo.asset.dto.AssetDto;
import cz.velverio.tg.app.repo.asset.entity.AssetLog;
import cz.velverio.tg.app.repo.asset.entity.AssetPerson;
import cz.velverio.tg.app.repo.asset.entity.AssetSignOut;
import cz.velverio.tg.app.repo.asset.entity.AssetWithSignOuts;
import cz.velverio.tg.common.Progress;

import java.util.List;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.StateFlow;

/**
 * <p>A manager for assets.</p>
 */
public interface AssetManager {
    Flow<List<AssetWithSignOuts>> flowAllWithoutDeleted();

    Flow<AssetData> flowAssetData();
    /**
     * Delete an [AssetWithSignOuts].
     */
    void delete(AssetWithSignOuts assetWithSignOuts);

    void delete(AssetSignOut assetSignOut);

    void delete(AssetPerson assetPerson);
    /**
     * Get all logs.
     */
    Flow<List<AssetLog>> getAllLogs();

    Flow<Result2<List<AssetDto>>> download(String remoteToken);

    /**
     * Download progress is exposed as a StateFlow, so its current value can be read at any time,
     * apart from the download flow itself.
     */
    StateFlow<Progress> getDownloadingProgress();
}
