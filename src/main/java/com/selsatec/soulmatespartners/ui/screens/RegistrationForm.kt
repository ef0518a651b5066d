/*
 * Renders whichever step the view model's form state is on, and sends every keystroke back as an
 * edit of that state. It also shows a result dialog driven by the view model's UI state. Both
 * states are collected, so each change recomposes the form.
 */
package com.selsatec.soulmatespartners.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.selsatec.soulmatespartners.viewmodel.RegistrationFormState
import com.selsatec.soulmatespartners.viewmodel.RegistrationUiState
import com.selsatec.soulmatespartners.viewmodel.RegistrationViewModel

/** The three-step registration form: 1 name, age, gender; 2 education, job, caste; 3 city, phone. */
@Composable
fun RegistrationForm(viewModel: RegistrationViewModel) {
    val form by viewModel.formState.collectAsState()
    val uiState by viewModel.uiState.collectAsState()
    // Each field takes an edit written as an extension function on RegistrationFormState, and the
    // view model receives a function from a state to the edited state, so typing changes only that
    // field.
    val field = @Composable { label: String, value: String, keyboard: KeyboardType, change: RegistrationFormState.(String) -> RegistrationFormState ->
        OutlinedTextField(
            value = value,
            onValueChange = { text -> viewModel.onFieldChange { it.change(text) } },
            label = { Text(label) },
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = keyboard),
            modifier = Modifier.fillMaxWidth()
        )
    }

    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text("Step ${form.currentStep} of 3")
        // Any step other than 1 or 2 falls to the last group, so a step outside 1..3 still shows
        // city and phone.
        when (form.currentStep) {
            1 -> {
                field("Full Name", form.fullName, KeyboardType.Text) { copy(fullName = it) }
                // KeyboardType.Number only picks which keyboard appears; age is kept as the typed
                // text.
                field("Age", form.age, KeyboardType.Number) { copy(age = it) }
                field("Gender", form.gender, KeyboardType.Text) { copy(gender = it) }
            }
            2 -> {
                field("Education", form.education, KeyboardType.Text) { copy(education = it) }
                field("Job", form.job, KeyboardType.Text) { copy(job = it) }
                field("Caste", form.caste, KeyboardType.Text) { copy(caste = it) }
            }
            else -> {
                field("City", form.city, KeyboardType.Text) { copy(city = it) }
                field("Phone", form.phone, KeyboardType.Phone) { copy(phone = it) }
            }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Back appears from step 2 on, Next appears below step 3, and Submit takes Next's
            // place on step 3.
            if (form.currentStep > 1) Button(onClick = viewModel::prevStep) { Text("Back") }
            if (form.currentStep < 3) {
                Button(onClick = viewModel::nextStep) { Text("Next") }
            } else {
                // Disabled while the UI state is Loading, so a second tap cannot start another
                // submit while one is running.
                Button(onClick = viewModel::submit, enabled = uiState !is RegistrationUiState.Loading) { Text("Submit") }
            }
        }
    }
    // Success and Error open a dialog whose OK resets the UI state; Idle and Loading show no
    // dialog.
    when (val state = uiState) {
        is RegistrationUiState.Success -> MessageDialog("Success", state.message, "OK", viewModel::resetUiState)
        is RegistrationUiState.Error -> MessageDialog("Error", state.message, "OK", viewModel::resetUiState)
        else -> {}
    }
}
