/*
 * Provides one shared composable lambda for a lazy-list item, stored as a value so every use
 * refers to the same instance.
 */
package app.profile.ui2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.material.CircularProgressIndicator

/**
 * List item with a centered loading indicator
 */
object HeaderItemContent {
    /**
     * The 60dp top and 120dp bottom padding mirror the spacers around ErrorScreen's content.
     */
    val ItemContent: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 60.dp, bottom = 120.dp)
        ) {
            CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
        }
    }
}
