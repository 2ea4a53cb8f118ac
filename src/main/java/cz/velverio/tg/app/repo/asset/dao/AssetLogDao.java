package cz.velverio.tg.app.repo.asset.dao;

import cz.velverio.tg.app.repo.asset.entity.AssetLog;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

/**
 * DAO for logs related to assets.
 */
public interface AssetLogDao {
    void insert(AssetLog assetLog);

    Flow<List<AssetLog>> getAll();

    /**
     * Keeps only the twenty newest entries by time.
     */
    void deleteOld();
}
