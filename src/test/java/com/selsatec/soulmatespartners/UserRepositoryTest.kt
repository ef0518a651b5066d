/*
 * Checks the repository's fallback order against TestServer: the queued statuses decide how each
 * attempt is answered, and the recorded paths show which endpoints were tried.
 */
package com.selsatec.soulmatespartners

import androidx.test.core.app.ApplicationProvider
import com.selsatec.soulmatespartners.data.UserProfile
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserRepositoryTest {
    @get:Rule
    val server = TestServer()

    /**
     * Queues the statuses before the call, then fetches the repository only after the rule has set
     * the server address.
     */
    private fun register(vararg statuses: Int): Pair<Boolean, String> {
        server.statuses += statuses.toList()
        val repository = ApplicationProvider.getApplicationContext<RegistrationApp>().repository
        return runBlocking {
            repository.registerUser(UserProfile(fullName = "Asha Rao", age = 29, gender = "Female",
                education = "MA", job = "Teacher", caste = "Any", city = "Pune", phone = "98765"))
        }
    }

    @Test
    fun firstAcceptedAttemptWins() {
        assertEquals(true to "Registered", register())
        assertTrue(server.requests.single().startsWith("/api/register {"))
    }

    @Test
    fun rejectedOrFailedAttemptFallsThroughToTheNext() {
        // 500 is rejected and 0 cannot be read on the REST path, and 201 reports failure at
        // register.php, so only the fourth request, answered 200, succeeds.
        assertEquals(true to "Registered", register(500, 0, 201))
        assertEquals(listOf("/api/register", "/api/register", "/register.php", "/register.php"), server.requests.map { it.substringBefore(' ') })
        // The second request is the form one, with the space in the name percent-encoded.
        assertTrue(server.requests[1].contains("fullName=Asha%20Rao"))
    }

    @Test
    fun allAttemptsFailing() {
        // All four attempts fail, so the result is false together with the repository's failure
        // message.
        assertEquals(false to "Server sync failed", register(500, 404, 400, 0))
        assertEquals(4, server.requests.size)
    }
}
