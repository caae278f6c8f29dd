package attention.ui

import L0.v_2
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import mushroom.identifier.R

// Label of the continue button
internal val buttonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.attention_bottom_sheet_button_continue),
        color = v_2.c,
    )
}
