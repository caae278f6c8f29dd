/*
 * Lays out the two actions of the sign-in page in a centered column: the continue button on top,
 * then a text button labelled for Google sign-in.
 */
package onboarding.ui.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.TextButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import mushroom.identifier.app.R

// The two ways on from the sign-in page: sign in with Google, or continue without an account.
@Composable
fun LoginPageFooter(modifier: Modifier, onFirstOptionClick: () -> Unit, onSecondOptionClick: () -> Unit) {
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        // The second option is drawn first, because onSecondOptionClick belongs to the continue
        // button.
        ContinueButton(onClick = onSecondOptionClick)
        Spacer(modifier = Modifier.height(8.dp))
        // onFirstOptionClick belongs to this lower text button, so callers pass the Google sign-in
        // handler as the first option.
        TextButton(onClick = onFirstOptionClick) {
            Text(
                text = stringResource(R.string.auth_sign_in_google),
                color = Color(0xFF4F4F4F),
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }
    }
}
