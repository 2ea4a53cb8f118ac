package cz.velverio.tg.app.repo.keyval

import cz.velverio.tg.app.repo.keyval.dao.KeyValueDao
import cz.velverio.tg.app.repo.keyval.entity.KeyValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Camera names and FLIR ids are stored as keys under tags "camera" and "flir" with a null value;
 * each insert call replaces the whole tag.
 */
class KeyValueManagerImpl(keyValueDao: KeyValueDao) : KeyValueManager {
    private val dao = keyValueDao

    /**
     * Get names of stored camera files
     *
     * @return list of file names
     */
    override suspend fun getCameraFileNames(): List<String> = withContext(Dispatchers.IO) {
        // read file names
        val result = dao.getAllByTag("camera").map { it.key }
        result
    }

    /**
     * Get Photo ids of stored FLIR files
     *
     * @return list of file ids
     */
    override suspend fun getFlirFileIds(): List<Long> = withContext(Dispatchers.IO) {
        // read file ids
        val result = dao.getAllByTag("flir").map { it.key.toLong() }
        result
    }

    /**
     * Replace stored camera file names
     *
     * @param fileNames list of file names
     */
    override suspend fun insertCameraFileNames(fileNames: List<String>) {
        withContext(Dispatchers.IO) {
            // save the data to database
            val list = fileNames.map { KeyValue("camera", it, null) }
            // An empty list clears the tag; duplicate names become one row, since insertAll
            // ignores (tag, key) conflicts.
            dao.replace("camera", list)
        }
    }

    /**
     * Replace stored FLIR Photo ids
     *
     * @param fileIds list of Photo ids
     */
    override suspend fun insertFlirFileIds(fileIds: List<Long>) {
        withContext(Dispatchers.IO) {
            // save the data to database
            val list = fileIds.map { KeyValue("flir", it.toString(), null) }
            // Ids are stored as decimal strings, which getFlirFileIds parses back with toLong.
            dao.replace("flir", list)
        }
    }

    override suspend fun insertGpsLog(key: String, value: String) {
        dao.insert(KeyValue("gps", key, value)) // TODO: is it ok to do it from the main
    }

    companion object
}
