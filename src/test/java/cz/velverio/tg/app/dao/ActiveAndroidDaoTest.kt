/*
 * Checks PatrolTagDao lookups on the ActiveAndroid database. A saved tag is found by NFC id and by
 * server id. After a soft delete, the NFC lookup no longer finds it while findById still returns
 * it with its deletedAt. A real delete removes it. A transaction that ends without being marked
 * successful leaves no saved row.
 */
package cz.velverio.tg.app.dao

import com.activeandroid.ActiveAndroid
import cz.velverio.tg.app.AppHost
import cz.velverio.tg.app.model.PatrolTag
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The ActiveAndroid data layer on the database MyApplication opens with createConfiguration. */
@RunWith(RobolectricTestRunner::class)
class ActiveAndroidDaoTest {
    private val dao = PatrolTagDao(AppHost.preferences())

    /**
     * Each tag gets the same name and server id 40; only the NFC tag id differs between tests.
     */
    private fun tag(tagId: String) = PatrolTag().apply { this.tagId = tagId; name = "Gate"; serverId = 40 }

    @Test
    fun aPatrolTagIsSavedFoundSoftDeletedAndDeleted() {
        val saved = tag("04A1").apply { save() }
        assertEquals("Gate", dao.findByNfcTagId("04A1")!!.name)
        assertEquals(saved.id, dao.findByServerId(40)!!.id)

        saved.updateDeletedAt(1000L)
        assertNull(dao.findByNfcTagId("04A1"))
        assertEquals(1000L, dao.findById(saved.id)!!.deletedAt)

        saved.delete()
        assertNull(dao.findById(saved.id))
    }

    @Test
    fun aTransactionNotMarkedSuccessfulLeavesNothing() {
        ActiveAndroid.beginTransaction()
        try {
            tag("04B2").save()
        } finally {
            ActiveAndroid.endTransaction()
        }
        assertNull(dao.findByNfcTagId("04B2"))
    }
}
