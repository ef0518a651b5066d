/*
 * Lists saved profiles, narrowed to those where any of five text fields contains the trimmed
 * query, ignoring case. The list updates live from the repository's flow, and the filter runs
 * again on every recomposition.
 */
package com.selsatec.soulmatespartners.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.selsatec.soulmatespartners.RegistrationApp

/** Saved profiles, newest first, filtered on name, city, caste, education and job. */
@Composable
fun SearchScreen() {
    // Fetches the repository from the application object because this destination takes no
    // parameters.
    val repository = (LocalContext.current.applicationContext as RegistrationApp).repository
    val profiles by repository.allProfiles.collectAsState(initial = emptyList())
    // rememberSaveable keeps the typed query across configuration changes.
    var query by rememberSaveable { mutableStateOf("") }
    // A blank or all-space query trims to empty text, which every field contains, so every profile
    // shows; "pUNE" matches the city "Pune".
    val term = query.trim()
    val matches = profiles.filter { profile ->
        listOf(profile.fullName, profile.city, profile.caste, profile.education, profile.job)
            .any { it.contains(term, ignoreCase = true) }
    }

    Column {
        OutlinedTextField(
            value = query,
            onValueChange = { query = it },
            label = { Text("Search profiles") },
            singleLine = true,
            modifier = Modifier.fillMaxWidth()
        )
        // This text also shows when nothing has been saved at all, since an empty list has no
        // matches.
        if (matches.isEmpty()) Text("No matching profiles")
        LazyColumn {
            items(matches) { profile ->
                Text("${profile.fullName}, ${profile.age} - ${profile.city}, ${profile.education}, ${profile.job}, ${profile.caste}")
            }
        }
    }
}
