/*
 * Shows an alert whose visibility the caller owns: back, tapping outside and the button all call
 * onDismiss, so the caller must clear the state that shows it.
 */
package com.selsatec.soulmatespartners.ui.screens

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

/** A message with a title and one button that closes it. */
@Composable
fun MessageDialog(title: String, message: String, button: String, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss) { Text(button) } },
        title = { Text(title) },
        text = { Text(message) }
    )
}
