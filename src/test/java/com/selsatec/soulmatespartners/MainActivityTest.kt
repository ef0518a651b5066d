/*
 * Drives the real activity through its UI against TestServer: filling in the three steps and
 * submitting, a server outage followed by a manual sync, the debug report, and search. Helpers
 * find nodes by their visible text. waitFor polls for up to ten seconds for text to appear and
 * fails the test on timeout.
 */
package com.selsatec.soulmatespartners

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.selsatec.soulmatespartners.data.UserProfile
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Order 0 starts the server and sets registration.server before the activity rule at order 1
     * launches the app that reads it.
     */
    @get:Rule(order = 0)
    val server = TestServer()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    /**
     * Substring matching finds text embedded in a longer line, such as the latest-profile label.
     */
    private fun shows(text: String) =
        compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    private fun waitFor(text: String) = compose.waitUntil(10_000) { shows(text) }

    private fun type(label: String, text: String) = compose.onNodeWithText(label).performTextInput(text)

    private fun click(text: String) = compose.onNodeWithText(text).performClick()

    /**
     * Fields are typed by their label text, and each Next moves to the step whose fields are typed
     * next, so these labels must match RegistrationForm's.
     */
    private fun fillAndSubmit() {
        type("Full Name", "Asha Rao"); type("Age", "29"); type("Gender", "Female")
        click("Next")
        type("Education", "MA"); type("Job", "Teacher"); type("Caste", "Any")
        click("Next")
        type("City", "Pune"); type("Phone", "98765")
        click("Submit")
    }

    @Test
    fun submitsTheThreeStepsAndMarksTheProfileSynced() {
        fillAndSubmit()
        waitFor("Registration Successful (Synced)")
        // single() fails unless exactly one request arrived, so the first attempt must have been
        // accepted.
        assertTrue(server.requests.single().contains("\"city\":\"Pune\""))
        waitFor("Latest: Asha Rao (Synced)")
    }

    @Test
    fun keepsTheProfilePendingWhileTheServerIsDownThenSyncNowSendsIt() {
        // With the server down every attempt fails, so the profile is saved only locally and stays
        // pending.
        server.stop()
        fillAndSubmit()
        waitFor("Saved locally. Server sync failed.")
        click("OK")
        waitFor("Latest: Asha Rao (Pending sync)")

        // TestServer restarts on its earlier port, so the address the app holds still reaches it.
        server.start()
        click("Sync Now")
        waitFor("Synced 1 of 1 profiles")
        waitFor("Latest: Asha Rao (Synced)")
        // The second sync finds nothing pending, which shows that the first sync cleared the flag.
        click("Sync Now")
        waitFor("No profiles pending sync")
    }

    @Test
    fun debugApiShowsTheReport() {
        type("Full Name", "Asha Rao")
        compose.onNodeWithContentDescription("Debug API").performClick()
        waitFor("SUCCESS with REST JSON")
        assertTrue(server.requests.single().contains("\"fullName\":\"Asha Rao\""))
    }

    @Test
    fun searchFindsAProfileByCity() {
        val repository = (compose.activity.application as RegistrationApp).repository
        runBlocking {
            for ((name, city) in listOf("Asha Rao" to "Pune", "Meera Shah" to "Delhi")) {
                // Saves straight through the repository, bypassing both the form and the server.
                repository.saveProfileLocally(UserProfile(fullName = name, age = 30, gender = "Female",
                    education = "BSc", job = "Nurse", caste = "Any", city = city, phone = "555"))
            }
        }
        click("Search")
        waitFor("Delhi")
        // The mixed-case query checks that matching ignores case.
        type("Search profiles", "pUNE")
        compose.waitUntil(10_000) { !shows("Delhi") }
        assertTrue(shows("Asha Rao, 30 - Pune"))
    }
}
