/*
 * Draws a 44dp search row with three parts: a decorative icon, a single-line BasicTextField and a
 * trailing clear button. The caller owns the text: the field only displays it and requests every
 * change through onValueChange, including the clear to an empty string. Focus is the other signal
 * out. Gaining focus calls onClick. The keyboard's Search action hides the keyboard and drops
 * focus.
 */
package app.recognition.ui

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.animation.AnimatedFadeVisibility
import app.ui2.AppThemeColors
import mushroom.identifier.app.R

// The search field: the magnifier, the query (the keyboard's search key puts the keyboard away) and a button that
// clears it; onClick is told when the field takes the focus.
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SearchField(
    modifier: Modifier = Modifier,
    text: String,
    onValueChange: (String) -> Unit,
    onClick: () -> Unit,
) {
    // Only the start edge gets padding, so the trailing clear button reaches the row's end.
    Row(
        modifier = modifier.height(44.dp).padding(start = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Decorative, so its description is null and accessibility services skip it.
        Image(painterResource(R.drawable.ic_search), null)
        Spacer(Modifier.width(12.dp))
        // Remembered so it survives recomposition. It is passed to both the field and its
        // decoration box, so the decoration reacts to the same focus and press state the field
        // produces.
        val interactionSource = remember { MutableInteractionSource() }
        // The controller can be null, hence the safe call in onSearch.
        val softwareKeyboard = LocalSoftwareKeyboardController.current
        val focusManager = LocalFocusManager.current
        // onFocusChanged calls onClick only when focus is gained, so a tap while the field is
        // already focused does not repeat it. clearFocus(false) does not force focus away from a
        // component that has captured it. The cursor colour has the same value as
        // AppThemeColors.accentColor.
        BasicTextField(
            value = text,
            onValueChange = onValueChange,
            modifier = Modifier.weight(1f).onFocusChanged { if (it.isFocused) onClick() },
            textStyle = TextStyle(color = AppThemeColors.textPrimary, fontSize = 16.sp, fontWeight = FontWeight.Medium),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = {
                softwareKeyboard?.hide()
                focusManager.clearFocus(false)
            }),
            singleLine = true,
            interactionSource = interactionSource,
            cursorBrush = SolidColor(Color(0xFF7F8832)),
        ) { innerTextField ->
            TextFieldDefaults.TextFieldDecorationBox(
                value = text,
                innerTextField = innerTextField,
                enabled = true,
                singleLine = true,
                visualTransformation = VisualTransformation.None,
                interactionSource = interactionSource,
                placeholder = { Text(stringResource(R.string.search_hint), color = AppThemeColors.textSecondary, fontSize = 16.sp) },
                trailingIcon = {
                    AnimatedFadeVisibility(text.isNotEmpty()) {
                        // Clearing only asks the caller for an empty string; focus and the
                        // keyboard stay as they are. The button fades out once the caller passes
                        // back empty text.
                        IconButton(onClick = { onValueChange("") }) {
                            Icon(Icons.Filled.Close, contentDescription = null)
                        }
                    }
                },
                colors = TextFieldDefaults.textFieldColors(
                    backgroundColor = Color.Transparent,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent,
                ),
                contentPadding = PaddingValues(0.dp),
            )
        }
    }
}
