/*
 * Holds the composable content for the crop screen's header as values: a styled title text and a
 * done action that pairs the brand logo with a word.
 */
package app.crop

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.components.IconWithWord
import mushroom.identifier.app.R

object CropComposables {

    /**
     * The title text comes from crop_title and is drawn semi-bold at 16sp in a fixed colour.
     */
    val cropTitleContent: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.crop_title),
            color = Color(0xFF666D29),
            fontWeight = FontWeight.SemiBold,
            fontSize = 16.sp,
        )
    }

    /**
     * The done action is the brand logo with the crop_done text, and it is given Color.Unspecified
     * as its colour argument.
     */
    val cropIconContent: @Composable () -> Unit = {
        IconWithWord(painterResource(R.drawable.ic_brand_logo_24), stringResource(R.string.crop_done), Color.Unspecified)
    }
}
