/*
 * Holds the form data as typed, age included as text, plus the current step from 1 to 3. It also
 * holds the submit outcome as Idle, Loading, or Success or Error, each of the last two carrying
 * the message to show.
 */
package com.selsatec.soulmatespartners.viewmodel

data class RegistrationFormState(
    val fullName: String = "",
    val age: String = "",
    val gender: String = "",
    val education: String = "",
    val job: String = "",
    val caste: String = "",
    val city: String = "",
    val phone: String = "",
    val currentStep: Int = 1
)

sealed class RegistrationUiState {
    object Idle : RegistrationUiState()
    object Loading : RegistrationUiState()
    data class Success(val message: String) : RegistrationUiState()
    data class Error(val message: String) : RegistrationUiState()
}
