/*
 * Starts the app's only screen by taking the shared repository from the application object and
 * building a RegistrationViewModel around it, so the form and MainScreen's direct repository calls
 * use one instance.
 */
package com.selsatec.soulmatespartners

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.selsatec.soulmatespartners.ui.screens.MainScreen
import com.selsatec.soulmatespartners.viewmodel.RegistrationViewModel

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws ClassCastException unless the running application is a RegistrationApp.
        val repository = (application as RegistrationApp).repository
        val factory = viewModelFactory { initializer { RegistrationViewModel(repository) } }
        // ViewModelProvider keeps one view model per activity across configuration changes, so the
        // initializer runs only when none is stored yet.
        val viewModel = ViewModelProvider(this, factory)[RegistrationViewModel::class.java]
        setContent { MainScreen(viewModel, repository) }
    }
}
