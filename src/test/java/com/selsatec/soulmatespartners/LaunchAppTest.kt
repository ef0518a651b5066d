/*
 * Starts MainActivity under Robolectric and checks the opening texts. It then renders the window's
 * root view into a bitmap and writes that bitmap as a PNG. Native graphics mode makes Robolectric
 * draw real pixels.
 */
package com.selsatec.soulmatespartners

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** Opens the app as its launcher does and saves the first screen to target/screenshot.png. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchAppTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun opensTheMainScreenOnStepOne() {
        compose.onNodeWithText("Step 1 of 3").assertIsDisplayed()
        compose.onNodeWithText("No profile saved yet").assertIsDisplayed()
        compose.waitForIdle()
        // waitForIdle lets composition settle so the drawn frame matches the state that was just
        // asserted.
        val view = compose.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        compose.runOnUiThread { view.draw(Canvas(bitmap)) }
        // The path is relative to the working directory, and the target folder must already exist
        // or opening the stream fails; PNG ignores the quality value.
        File("target/screenshot.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
