/*
 * Exercises the DAO on the application's Room database. An empty table gives no latest profile,
 * two inserts get distinct positive ids, and reads come back newest first by createdAt. getPending
 * returns only the pending row, and updating it empties the pending list while keeping both rows.
 */
package com.selsatec.soulmatespartners

import androidx.test.core.app.ApplicationProvider
import com.selsatec.soulmatespartners.data.UserProfile
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserProfileDaoTest {
    private val dao = ApplicationProvider.getApplicationContext<RegistrationApp>().database.userProfileDao()

    /**
     * createdAt is passed in, so the expected order does not depend on the clock.
     */
    private fun profile(name: String, createdAt: Long, pendingSync: Boolean) = UserProfile(
        fullName = name, age = 30, gender = "Female", education = "BSc", job = "Nurse",
        caste = "Any", city = "Pune", phone = "555", pendingSync = pendingSync, createdAt = createdAt
    )

    @Test
    fun storesProfilesAndMarksThemSynced() = runBlocking {
        assertNull(dao.getLatest().first())
        val oldId = dao.insert(profile("Old", 1_000, pendingSync = true))
        val newId = dao.insert(profile("New", 2_000, pendingSync = false))
        assertTrue(oldId > 0 && newId > 0 && oldId != newId)

        assertEquals(listOf("New", "Old"), dao.getAll().first().map { it.fullName })
        assertEquals("New", dao.getLatest().first()?.fullName)
        val pending = dao.getPending().single()
        // insert returns a Long row id while the entity's id is an Int, hence the conversion.
        assertEquals(oldId.toInt(), pending.id)

        assertEquals(1, dao.update(pending.copy(pendingSync = false)))
        assertTrue(dao.getPending().isEmpty())
        assertEquals(2, dao.getAll().first().size)
    }
}
