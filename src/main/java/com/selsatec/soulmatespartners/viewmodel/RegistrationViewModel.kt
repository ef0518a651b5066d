/*
 * Runs a three-step registration form and its submission. Field edits and step moves replace the
 * form snapshot held in one flow, while a second flow reports submit progress to the screen.
 * Submit turns the current snapshot into a profile, saves it locally, then tries the server. It
 * clears the pending-sync flag only when the server call succeeds. After showing a result, the
 * screen calls resetUiState to return to idle.
 */
package com.selsatec.soulmatespartners.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selsatec.soulmatespartners.data.UserProfile
import com.selsatec.soulmatespartners.repository.UserRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class RegistrationViewModel(private val repository: UserRepository) : ViewModel() {

    private val _formState = MutableStateFlow(RegistrationFormState())
    val formState: StateFlow<RegistrationFormState> = _formState.asStateFlow()

    private val _uiState = MutableStateFlow<RegistrationUiState>(RegistrationUiState.Idle)
    val uiState: StateFlow<RegistrationUiState> = _uiState.asStateFlow()

    /**
     * Callers pass a transform, not new values; update applies it to the latest state, so rapid
     * edits don't overwrite each other.
     */
    fun onFieldChange(update: (RegistrationFormState) -> RegistrationFormState) {
        _formState.update(update)
    }

    fun nextStep() {
        // Caps currentStep at 3; on step 3 the call changes nothing.
        if (_formState.value.currentStep < 3) {
            _formState.update { it.copy(currentStep = it.currentStep + 1) }
        }
    }

    fun prevStep() {
        // Floor is step 1, mirroring nextStep.
        if (_formState.value.currentStep > 1) {
            _formState.update { it.copy(currentStep = it.currentStep - 1) }
        }
    }

    fun submit() {
        // One snapshot is read up front; a blank or non-numeric age becomes 0.
        val currentForm = _formState.value
        val user = UserProfile(
            fullName = currentForm.fullName,
            age = currentForm.age.toIntOrNull() ?: 0,
            gender = currentForm.gender,
            education = currentForm.education,
            job = currentForm.job,
            caste = currentForm.caste,
            city = currentForm.city,
            phone = currentForm.phone
        )

        viewModelScope.launch {
            _uiState.value = RegistrationUiState.Loading

            // 1. Save locally first
            val id = repository.saveProfileLocally(user)

            // 2. Try registering on server
            val (success, _) = repository.registerUser(user)

            if (success) {
                // Copies the id returned by the local save onto the profile and clears
                // pendingSync.
                repository.updateProfile(user.copy(id = id.toInt(), pendingSync = false))
                _uiState.value = RegistrationUiState.Success("Registration Successful (Synced)")
            } else {
                _uiState.value = RegistrationUiState.Error("Saved locally. Server sync failed.")
            }
        }
    }

    fun resetUiState() {
        _uiState.value = RegistrationUiState.Idle
    }
}
