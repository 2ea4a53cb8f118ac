/*
 * Provides Room data access to work shift definitions: a Flow that emits all rows again whenever
 * the table changes, a blocking per-type query, and suspend writes. replaceWorkShiftDefinitions
 * runs the delete by type and the replacing insert inside one transaction, so the two writes
 * commit or fail together.
 */
package cz.velverio.tg.app.repo.workshift.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import cz.velverio.tg.app.repo.workshift.entity.WorkShiftDefinition
import cz.velverio.tg.app.repo.workshift.entity.WorkShiftType
import kotlinx.coroutines.flow.Flow

@Dao
interface WorkShiftDao {

    @Query("SELECT DISTINCT * FROM work_shift_definitions")
    fun observeWorkShiftDefinitions(): Flow<List<WorkShiftDefinition>>

    /**
     * This query is not suspend and returns a plain List, so it runs synchronously on the calling
     * thread.
     */
    @Query("SELECT DISTINCT * FROM work_shift_definitions WHERE type = :type")
    fun getWorkShiftDefinitions(type: WorkShiftType): List<WorkShiftDefinition>

    /**
     * REPLACE overwrites a row whose primary key already exists instead of failing the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertWorkShiftDefinitions(workShifts: List<WorkShiftDefinition>)

    @Delete
    suspend fun deleteWorkShiftDefinition(workShift: WorkShiftDefinition)

    @Query("DELETE FROM work_shift_definitions WHERE type = :type")
    suspend fun deleteWorkShiftDefinitions(type: WorkShiftType)

    @Transaction
    suspend fun replaceWorkShiftDefinitions(
        type: WorkShiftType,
        workShiftDefinitions: List<WorkShiftDefinition>
    ) {
        // Deleting first removes definitions of this type that are absent from the new list. The
        // insert does not filter by type, so rows of another type in the list are still written.
        deleteWorkShiftDefinitions(type)
        insertWorkShiftDefinitions(workShiftDefinitions)
    }

}
