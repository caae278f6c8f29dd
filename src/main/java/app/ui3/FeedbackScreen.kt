/*
 * Builds a settings screen from AccountSettingsState and sends every tap up as an
 * AccountSettingsAction through onAction, keeping no state of its own. FeedbackContent stacks two
 * titled cards: FeedbackForm holds a share row and two checkbox rows, and ActionButtons holds
 * link-style rows. Every row is a TextActionButton. Each checkbox shows a value from state, and a
 * tap only sends the matching toggle action, so the new value appears only after the caller
 * updates state.
 */
package app.ui3

import account.ui.AccountSettingsAction
import account.ui.AccountSettingsState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.checkbox.Checkbox
import android.view.HapticFeedbackConstants
import di2.LocalAnalytics
import app.ui2.AppThemeColors
import mushroom.identifier.app.R

/**
 * Content frame
 */
@Composable
fun FeedbackContent(
    state: AccountSettingsState,
    onAction: (AccountSettingsAction) -> Unit,
) = Column(Modifier.padding(16.dp)) {
    // The titles use the same 16dp horizontal padding as the row content, so each title lines up
    // with the row icons below it.
    FeedbackTitle(R.string.settings_title_general)
    Spacer(Modifier.size(12.dp))
    FeedbackForm(state, onAction)
    Spacer(Modifier.size(22.dp))
    FeedbackTitle(R.string.settings_title_about)
    Spacer(Modifier.size(12.dp))
    // sheetVisible only decides whether ActionButtons adds its fourth row.
    ActionButtons(onAction, state.sheetVisible)
}


/**
 * Screen title
 */
@Composable
fun FeedbackTitle(textId: Int) = Text(
    stringResource(textId),
    Modifier.padding(horizontal = 16.dp),
    color = AppThemeColors.sectionTitle,
    fontSize = 16.sp,
    fontWeight = FontWeight.Bold)


/**
 * Settings items, two of them with a switch
 */
@Composable
fun FeedbackForm(
    state: AccountSettingsState,
    onAction: (AccountSettingsAction) -> Unit,
) = ContentCard {
    Column(Modifier.fillMaxWidth()) {
        // remember(onAction) keeps the same click lambda across recompositions until onAction
        // changes, and then a new lambda is built.
        TextActionButton(R.drawable.ic_settings_share, R.string.settings_share,
                         onClick = remember(onAction) { { onAction(AccountSettingsAction.TopItemClicked) } })
        Divider()
        // The checkbox and the whole row both send FirstSwitchToggled, and the Boolean from the
        // checkbox is ignored. The caller therefore decides the value, and the checkbox shows only
        // state.firstSwitchChecked.
        TextActionButton(R.drawable.ic_settings_save_photos, R.string.settings_save_photos,
                         trailing = {
                             Checkbox(checked = state.firstSwitchChecked,
                                      onCheckedChange = remember(onAction) {
                                          { _: Boolean -> onAction(AccountSettingsAction.FirstSwitchToggled) }
                                      })
                         },
                         onClick = remember(onAction) { { onAction(AccountSettingsAction.FirstSwitchToggled) } })
        Divider()
        // The launcher is read here in composable scope because onCheckedChange and the row click
        // lambda are not composable and cannot read LocalAnalytics.current themselves.
        val launcher = LocalAnalytics.current
        // These callbacks are not wrapped in remember because they capture launcher and the
        // current state as well as onAction.
        TextActionButton(R.drawable.ic_settings_haptic, R.string.settings_haptic,
                         trailing = {
                             Checkbox(checked = state.secondSwitchChecked,
                                      onCheckedChange = { checked ->
                                          onAction(AccountSettingsAction.SecondSwitchToggled)
                                          // Switching on also triggers the launcher
                                          if (checked) launcher.performHaptic(HapticFeedbackConstants.VIRTUAL_KEY, true)
                                      })
                         }) {
            // The haptic check uses state captured at composition, before the toggle takes effect.
            // If the switch is off, a click sends the action and plays the haptic. If it is on,
            // the click only sends the action, which matches the checkbox path where haptic plays
            // only when checked becomes true.
            onAction(AccountSettingsAction.SecondSwitchToggled)
            // A click on the item switches on when it was off
            if (!state.secondSwitchChecked) launcher.performHaptic(HapticFeedbackConstants.VIRTUAL_KEY, true)
        }
    }
}


/**
 * Action buttons; the last one only while the sheet is visible
 */
@Composable
fun ActionButtons(
    onAction: (AccountSettingsAction) -> Unit,
    sheetVisible: Boolean,
) = ContentCard {
    Column(Modifier.fillMaxWidth()) {
        TextActionButton(R.drawable.ic_settings_privacy, R.string.settings_privacy_policy,
                         onClick = remember(onAction) { { onAction(AccountSettingsAction.FirstActionClicked) } })
        Divider()
        TextActionButton(R.drawable.ic_settings_contact, R.string.settings_contact_us,
                         onClick = remember(onAction) { { onAction(AccountSettingsAction.SecondActionClicked) } })
        Divider()
        TextActionButton(R.drawable.ic_settings_terms, R.string.settings_terms,
                         onClick = remember(onAction) { { onAction(AccountSettingsAction.ThirdActionClicked) } })
        // With sheetVisible false the card has three rows and two dividers, and with true it has
        // four rows and three dividers.
        if (sheetVisible) {
            Divider()
            TextActionButton(R.drawable.ic_settings_consent, R.string.settings_privacy_options,
                             onClick = remember(onAction) { { onAction(AccountSettingsAction.ExtraActionClicked) } })
        }
    }
}


/**
 * Action button: icon + text + optional trailing content
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun TextActionButton(
    icon: Int,
    text: Int,
    trailing: (@Composable () -> Unit)? = null,
    onClick: () -> Unit
) = Surface(onClick,
            color = Color.Transparent) {
    Row(Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically) {
        // A null contentDescription leaves the icon unannounced for accessibility, and the text
        // label beside it describes the row.
        Icon(painterResource(icon),
             contentDescription = null)
        // weight(1f) makes the text take all the width left over, which pushes any trailing
        // content to the end edge.
        Text(stringResource(text),
             Modifier
                 .weight(1.0f)
                 .padding(horizontal = 12.dp))
        // Rows without trailing content end after the text.
        trailing?.invoke()
    }
}
