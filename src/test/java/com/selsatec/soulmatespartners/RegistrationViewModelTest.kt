/*
 * Checks that step changes stop at the ends: back from step 1 stays at 1, three forward moves from
 * 1 stop at 3, and back from 3 gives 2.
 */
package com.selsatec.soulmatespartners

import androidx.test.core.app.ApplicationProvider
import com.selsatec.soulmatespartners.viewmodel.RegistrationViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// submit() runs in MainActivityTest, through the form.
@RunWith(RobolectricTestRunner::class)
class RegistrationViewModelTest {
    @Test
    fun stepStaysWithinOneToThree() {
        // Built directly with the application's repository, outside any activity, since moving
        // between steps needs no server.
        val viewModel = RegistrationViewModel(ApplicationProvider.getApplicationContext<RegistrationApp>().repository)
        viewModel.prevStep()
        assertEquals(1, viewModel.formState.value.currentStep)
        repeat(3) { viewModel.nextStep() }
        assertEquals(3, viewModel.formState.value.currentStep)
        viewModel.prevStep()
        assertEquals(2, viewModel.formState.value.currentStep)
    }
}
