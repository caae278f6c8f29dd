/*
 * Shows a status message for an EditProfileAction: its title and description in white, centered in
 * a column with 40dp of padding on each side. Only NO_PERMISSION adds a round button in the
 * theme's primary color, and that button calls onAllowAccessClicked.
 */
package app.capture2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui2.AppThemeColors
import mushroom.identifier.app.R

@Composable
public fun PermissionStatus(
    modifier: Modifier = Modifier,
    type: EditProfileAction,
    onAllowAccessClicked: () -> Unit
) {
    Column(
        modifier = modifier.padding(horizontal = 40.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // title and description are read as string resource ids and resolved with stringResource
        // for the current configuration.
        Text(
            text = stringResource(type.title),
            color = Color.White,
            fontSize = 20.sp,
            fontWeight = FontWeight.SemiBold
        )
        Spacer(modifier = Modifier.height(16.dp))
        // The description is centered, while the title keeps the default alignment inside the
        // centered column.
        Text(
            text = stringResource(type.description),
            color = Color.White,
            fontSize = 18.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center
        )
        // Every other value of type shows the two texts only, without the 20dp spacer or the
        // button.
        if (type == EditProfileAction.NO_PERMISSION) {
            Spacer(modifier = Modifier.height(20.dp))
            Button(
                onClick = onAllowAccessClicked,
                shape = CircleShape,
                colors = ButtonDefaults.buttonColors(backgroundColor = AppThemeColors.primary)
            ) {
                // The button label is a fixed string resource, whichever type is passed.
                Text(text = stringResource(R.string.onboarding_permission_allow_access_button))
            }
        }
    }
}
