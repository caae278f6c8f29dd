/*
 * Resolves each UiText variant to a string during composition, reading resources for the current
 * configuration. A plural uses count both to pick the plural form and as its format argument.
 */
package app.ui.res

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import ui.model.UiText

// The text a UiText stands for, in the current configuration.
@Composable
fun UiText.resolve(): String = when (this) {
    is UiText.TextString -> text.toString()
    is UiText.TextRes -> stringResource(resId)
    is UiText.TextResFormat -> stringResource(resId, *args.toTypedArray())
    is UiText.TextPluralRes -> pluralStringResource(resId, count, count)
    UiText.Empty -> ""
}
