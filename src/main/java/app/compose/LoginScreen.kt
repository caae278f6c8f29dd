/*
 * Renders a two-row profile form for name and email inside a card, where each row shows a label, a
 * single-line input and an error icon and message that fade in from a validation state.
 * LoginScreen holds no text of its own: it reads values and validation states from
 * EditProfileStateUi and sends every edit back as an EditProfileAction through onAction, so typed
 * text only appears once the caller supplies a new state. ValidatedTextField shares one
 * interaction source with its TextField so that focus can restyle the label.
 */
package app.compose

import account.ui.edit.EditProfileAction
import account.ui.edit.EditProfileStateUi
import account.ui.edit.ValidationState
import app.animation.AnimatedFadeVisibility
import app.ui.res.resolve
import mushroom.identifier.app.R
import app.ui2.AppThemeColors
import app.ui3.ContentCard
import app.ui3.Divider
import androidx.annotation.StringRes
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun ValidatedTextField(
    @StringRes labelRes: Int,
    @StringRes placeholderRes: Int,
    value: String,
    onValueChange: (String) -> Unit,
    validationState: ValidationState,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default
) {
    // Remembered so the same source survives recomposition; it is passed to the TextField below,
    // which reports focus changes into it.
    val interactionSource = remember { MutableInteractionSource() }
    // Delegated State, so the label recomposes whenever the field gains or loses focus.
    val isFocused by interactionSource.collectIsFocusedAsState()
    // Only the Error subtype counts as an error; every other ValidationState shows no icon, no
    // message and no red label.
    val hasError = validationState is ValidationState.Error
    // The fixed 90dp label width puts the start of the input at the same x position in every row
    // of the form.
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The label turns red on error and is highlighted while the field has focus.
        Text(
            text = stringResource(labelRes),
            modifier = Modifier.width(90.dp).padding(start = 16.dp),
            color = if (hasError) AppThemeColors.error else if (isFocused) AppThemeColors.primary else AppThemeColors.textPrimary,
            fontWeight = if (isFocused) FontWeight.Medium else FontWeight.Normal
        )
        // The Box stacks the error message on top of the 60dp field, aligned to its bottom edge,
        // so showing an error adds no height to the row.
        Box {
            // Background and all indicator colors are transparent, so the field draws no underline
            // and rows are told apart only by the Divider between them.
            TextField(
                value = value,
                onValueChange = onValueChange,
                modifier = Modifier.fillMaxWidth().height(60.dp),
                placeholder = {
                    Text(
                        text = stringResource(placeholderRes),
                        color = Color(0x66201B21),
                        fontSize = 16.sp
                    )
                },
                trailingIcon = {
                    AnimatedFadeVisibility(visible = hasError) {
                        // Fades in and out together with the message below, since both follow the
                        // same hasError flag.
                        Icon(
                            painter = painterResource(R.drawable.error_icon),
                            contentDescription = null,
                            tint = AppThemeColors.error,
                            modifier = Modifier.size(48.dp)
                        )
                    }
                },
                keyboardOptions = keyboardOptions,
                singleLine = true,
                interactionSource = interactionSource,
                colors = TextFieldDefaults.textFieldColors(
                    textColor = AppThemeColors.textPrimary,
                    backgroundColor = Color.Transparent,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent
                )
            )
            // Declared after the TextField inside the Box, so it draws over the field's lower
            // area.
            AnimatedFadeVisibility(visible = hasError, modifier = Modifier.align(Alignment.BottomStart)) {
                // The safe cast gives null for any non-Error state, so when an error clears, the
                // text turns empty at once while the fade-out is still running.
                Text(
                    text = (validationState as? ValidationState.Error)?.message?.resolve()?.toString().orEmpty(),
                    modifier = Modifier.padding(start = 16.dp),
                    color = AppThemeColors.error,
                    fontSize = 10.sp,
                    lineHeight = 20.sp
                )
            }
        }
    }
}

/**
 * Stateless: each field's text and validation come only from state, and changes only leave through
 * onAction.
 */
@Composable
fun LoginScreen(
    modifier: Modifier = Modifier, state: EditProfileStateUi, onAction: (EditProfileAction) -> Unit
) {

    // The horizontal padding is added after whatever the caller's modifier already holds.
    ContentCard(modifier = modifier.padding(horizontal = 16.dp), content = {
        Column(modifier = Modifier.fillMaxWidth()) {
            // ImeAction.Next lets the keyboard action move focus on from the name field.
            ValidatedTextField(
                labelRes = R.string.edit_profile_name_label,
                placeholderRes = R.string.edit_profile_name_hint,
                value = state.userName,
                onValueChange = { onAction(EditProfileAction.EditProfileActionUserNameChanged(it)) },
                validationState = state.userNameValidationState,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next)
            )
            Divider()
            // Email keyboard type; no imeAction is set here, so the default one applies.
            ValidatedTextField(
                labelRes = R.string.edit_profile_email_label,
                placeholderRes = R.string.edit_profile_email_hint,
                value = state.userEmail,
                onValueChange = { onAction(EditProfileAction.EditProfileActionUserEmailChanged(it)) },
                validationState = state.userEmailValidationState,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email)
            )
        }
    })

}
