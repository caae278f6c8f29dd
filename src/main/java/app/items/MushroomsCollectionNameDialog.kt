/*
 * Shows a modal dialog where the user types a collection name of at most 20 characters, either to
 * add or to rename depending on the mode. The main composable owns the text state, enforces the
 * 20-character cap and passes the value down to a styled text field. Confirming hands the current
 * text to onConfirmName, and the confirm button is enabled only while that text is not blank.
 * After the first composition, focus is requested once, and the field's focus listener then opens
 * the software keyboard.
 */
package app.items

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import app.ui2.AppThemeColors
import app.animation.AnimatedFadeVisibility
import mushroom.identifier.app.R
import shadow.dialogWidth

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun MushroomsCollectionNameDialog(
    mode: DialogMode,
    name: String = "",
    onDismiss: () -> Unit,
    onConfirmName: (String) -> Unit
) {
    // Создаём FocusRequester
    val focusRequester = remember { FocusRequester() }
    // The controller can be null, so the keyboard is only shown when one is available.
    val keyboardController = LocalSoftwareKeyboardController.current

    // Вычисляем ширину диалога
    val dialogWidthModifier = Modifier.dialogWidth(LocalConfiguration.current)

    // Only the first 20 characters of the incoming name are kept, with the cursor collapsed at the
    // end. A 25-character name becomes its first 20 characters with the cursor at 20, and an empty
    // name gives cursor 0. Because remember has no key, a later change to name does not reseed the
    // field while the dialog stays composed.
    val nameState = remember {
        mutableStateOf(TextFieldValue(name.take(20), TextRange(name.take(20).length)))
    }

    // usePlatformDefaultWidth is turned off so that dialogWidth can set the width. With
    // dismissOnClickOutside off, tapping outside does not call onDismiss, but a back press still
    // does.
    AlertDialog(
        onDismissRequest = onDismiss,
        modifier = dialogWidthModifier,
        shape = RoundedCornerShape(28.dp),
        properties = DialogProperties(dismissOnClickOutside = false, usePlatformDefaultWidth = false),

        confirmButton = {
            TextButton(
                onClick = { onConfirmName(nameState.value.text) },
                enabled = nameState.value.text.isNotBlank(),
                colors = ButtonDefaults.textButtonColors(disabledContentColor = Color(0x667F8832))
            ) { Text(stringResource(R.string.common_ok)) }
        },

        dismissButton = {
            TextButton(onClick = onDismiss) { Text(stringResource(R.string.cancel)) }
        },

        title = {
            ModeDescription(mode)
        },

        text = {
            Column {
                // The smaller 14sp mode text sits in the body above the field, while the larger
                // ModeDescription text fills the dialog's title slot.
                ModeTitle(mode)

                Spacer(modifier = Modifier.height(12.dp))

                // Поле ввода имени
                NameTextField(
                    modifier = Modifier
                        .focusRequester(focusRequester)
                        .onFocusChanged { state ->
                            // Показываем клавиатуру при получении фокуса
                            if (state.isFocused) {
                                keyboardController?.show()
                            }
                        },
                    name = nameState.value,
                    onNameChange = { newValue ->
                        if (newValue.text.length <= 20) {
                            // An edit that would go past 20 characters is dropped whole rather
                            // than trimmed. For example, pasting 30 characters into an empty field
                            // leaves it unchanged.
                            nameState.value = newValue
                        }
                    },
                    onDismiss = { nameState.value = TextFieldValue("") }
                )
            }
        },
    )

    // Запрашиваем фокус при открытии диалога
    LaunchedEffect(Unit) {
        // Keyed on Unit, so this runs once. The focus requester is already attached to the field
        // during composition, and gaining focus then triggers the keyboard through onFocusChanged.
        focusRequester.requestFocus()
    }
}

@Composable
private fun ModeTitle(mode: DialogMode) {
    // This when is an expression with no else branch, so it must cover every DialogMode. A new
    // mode will not compile until it is handled here and in ModeDescription.
    val title = when (mode) {
        DialogMode.ADD -> stringResource(R.string.add_to_collection_title)
        DialogMode.RENAME -> stringResource(R.string.rename_collection_title)
    }
    Text(
        text = title,
        fontSize = 14.sp,
        color = AppThemeColors.primary
    )
}

@Composable
private fun ModeDescription(mode: DialogMode) {
    val description = when (mode) {
        DialogMode.ADD -> stringResource(R.string.add_to_collection)
        DialogMode.RENAME -> stringResource(R.string.rename_collection)
    }
    Text(
        text = description,
        fontSize = 20.sp,
        color = AppThemeColors.secondary,
        fontWeight = FontWeight.SemiBold
    )
}

@Composable
private fun NameTextField(
    modifier: Modifier = Modifier,
    name: TextFieldValue,
    onNameChange: (TextFieldValue) -> Unit,
    onDismiss: () -> Unit
) {
    // The same interaction source is passed to the text field, so isFocused reflects that field's
    // own focus.
    val interactionSource = remember { MutableInteractionSource() }

    val isFocused = interactionSource.collectIsFocusedAsState()

    OutlinedTextField(
        value = name,
        onValueChange = onNameChange,
        modifier = modifier
            .fillMaxWidth(),
        shape = RoundedCornerShape(10.dp),
        textStyle = TextStyle(color = AppThemeColors.secondary, fontSize = 16.sp),
        colors = TextFieldDefaults.outlinedTextFieldColors(
            backgroundColor = Color(0x66DAD2C7),
            focusedBorderColor = Color.Transparent,
            unfocusedBorderColor = Color.Transparent,
            disabledBorderColor = Color.Transparent
        ),
        placeholder = {},
        trailingIcon = {
            AnimatedFadeVisibility(
                visible = isFocused.value && name.text.isNotEmpty(),
            ) {
                // The button appears only while the field is focused and holds text. Its click
                // runs onDismiss, which the dialog uses to reset the value to an empty
                // TextFieldValue. That leaves the confirm button disabled and fades this icon out.
                IconButton(
                    onClick = onDismiss
                ) { Icon(imageVector = Icons.Filled.Clear, contentDescription = null) }
            }
        },
        singleLine = true,
        interactionSource = interactionSource
    )
}
