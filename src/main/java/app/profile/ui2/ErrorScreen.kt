/*
 * Shows a centered error message with a retry button for a failed load. The thrown error selects
 * the message: a RemoteException gives the network message, and anything else is logged and gives
 * the generic one. The chosen ErrorMessage supplies both the title and the description string
 * resources. Pressing the button calls onTryAgainClicked directly.
 */
package app.profile.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.remote.RemoteException
import app.ui2.AppThemeColors
import logging.Logger
import ui.model.ErrorMessage

@Composable
fun ErrorScreen(error: Throwable, onTryAgainClicked: () -> Unit) {
    // Errors other than API errors are logged and shown with a generic message
    val errorMessage = when (error) {
        is RemoteException -> ErrorMessage.Network
        else -> {
            Logger.d(error)
            ErrorMessage.Unknown
        }
    }

    // The Column fills the width with 16dp side padding, so the centered text wraps inside those
    // margins.
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
    ){
        // The 60dp top spacer here and the 120dp bottom spacer match the loading item's padding in
        // HeaderItemContent, so both states take similar vertical space.
        Spacer(modifier = Modifier.height(60.dp))
        Text(
            text = stringResource(errorMessage.title),
            color = AppThemeColors.textPrimary,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = stringResource(errorMessage.description),
            color = AppThemeColors.textPrimary,
            fontSize = 18.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(20.dp))
        // The label comes from RetryButtonContent, CircleShape rounds both ends of the button, and
        // the background uses the theme primary color.
        Button(
            onClick = onTryAgainClicked,
            modifier = Modifier,
            shape = CircleShape,
            colors = ButtonDefaults.buttonColors(backgroundColor = AppThemeColors.primary),
            content = RetryButtonContent.ButtonContent
        )
        Spacer(modifier = Modifier.height(120.dp))
    }
}
