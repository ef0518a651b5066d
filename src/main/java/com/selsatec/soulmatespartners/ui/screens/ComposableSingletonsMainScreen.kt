package com.selsatec.soulmatespartners.ui.screens

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BugReport
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry

// Shared composable lambdas used by the main screen.
internal object ComposableSingletonsMainScreen {
  // Navigation destination content showing the search screen.
  internal val searchDestination: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      {
    SearchScreen()
  }

  // Content of the sync button.
  internal val syncButtonContent: @Composable RowScope.() -> Unit = {
    Icon(
        imageVector = Icons.Default.Refresh,
        contentDescription = null
    )
    Spacer(modifier = Modifier.width(8.dp))
    Text(
        text = "Sync Now"
    )
  }

  // Icon of the debug API action.
  internal val debugApiIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.BugReport,
        contentDescription = "Debug API"
    )
  }
}
