/*
 * Draws the app's frame: a top bar with a debug action, the latest saved profile with its sync
 * status, a button that resends pending profiles, and buttons that switch a NavHost between the
 * registration form and search. The view model feeds the form, while this screen calls the
 * repository directly for the latest profile, the pending list and the debug report. Click
 * handlers run their suspend work in the composition's coroutine scope. They write results into
 * remembered state, which recomposes the message line or the dialog.
 */
package com.selsatec.soulmatespartners.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.selsatec.soulmatespartners.R
import com.selsatec.soulmatespartners.repository.UserRepository
import com.selsatec.soulmatespartners.viewmodel.RegistrationViewModel
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MainScreen(viewModel: RegistrationViewModel, repository: UserRepository) {
    val title = stringResource(R.string.app_name)
    val navController = rememberNavController()
    val scope = rememberCoroutineScope()
    // Starts as null, so "No profile saved yet" shows until the database flow first emits, and
    // again whenever the table is empty.
    val latest by repository.latestProfile.collectAsState(initial = null)
    var syncMessage by remember { mutableStateOf<String?>(null) }
    var debugReport by remember { mutableStateOf<String?>(null) }

    MaterialTheme {
        Scaffold(
            topBar = {
                TopAppBar(
                    title = { Text(title) },
                    actions = {
                        IconButton(
                            onClick = {
                                scope.launch {
                                    // Reads the form's value at tap time instead of collecting it,
                                    // so the report uses whatever name and phone are typed at that
                                    // moment.
                                    val form = viewModel.formState.value
                                    debugReport = repository.debugSync(form.fullName, form.phone)
                                }
                            },
                            content = ComposableSingletonsMainScreen.debugApiIcon
                        )
                    }
                )
            }
        ) { padding ->
            Column(Modifier.padding(padding).padding(horizontal = 16.dp).fillMaxSize()) {
                Text(latest?.let { "Latest: ${it.fullName} (${if (it.pendingSync) "Pending sync" else "Synced"})" }
                    ?: "No profile saved yet")
                Button(
                    onClick = {
                        scope.launch {
                            // Profiles are sent one after another, and only those the repository
                            // reports as accepted (first is true) are marked synced. copy keeps
                            // each profile's id, so update hits the same row.
                            val pending = repository.getPendingProfiles()
                            var synced = 0
                            for (profile in pending) {
                                if (repository.registerUser(profile).first) {
                                    repository.updateProfile(profile.copy(pendingSync = false))
                                    synced++
                                }
                            }
                            // For example, three pending profiles with two accepted gives "Synced
                            // 2 of 3 profiles"; the message stays until the next sync replaces it.
                            syncMessage = if (pending.isEmpty()) "No profiles pending sync"
                            else "Synced $synced of ${pending.size} profiles"
                        }
                    },
                    content = ComposableSingletonsMainScreen.syncButtonContent
                )
                syncMessage?.let { Text(it) }
                Row {
                    for ((route, label) in listOf("form" to "Register", "search" to "Search")) {
                        // launchSingleTop stops a second tap on the current destination's button
                        // from stacking another copy of it.
                        TextButton(onClick = { navController.navigate(route) { launchSingleTop = true } }) { Text(label) }
                    }
                }
                // The form is the start destination, so the app opens on step one.
                NavHost(navController, startDestination = "form") {
                    composable("form") { RegistrationForm(viewModel) }
                    composable("search", content = ComposableSingletonsMainScreen.searchDestination)
                }
            }
        }
        // The dialog shows while debugReport holds text, and closing it sets the state back to
        // null.
        debugReport?.let { MessageDialog("Debug API", it, "Close") { debugReport = null } }
    }
}
