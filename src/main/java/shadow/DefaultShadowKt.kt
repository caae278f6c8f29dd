/*
 * Shared modifiers for dialog width and for a rounded shadow drawn in the default shadow color.
 */
package shadow

import android.content.res.Configuration
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.min

// Used for both the ambient and the spot color of the default shadow.
public val defaultShadowColor: Color = Color(0x80004040)

/**
 * Builds a fresh Modifier from the companion, so it starts a chain rather than extending one.
 * Integer division drops the remainder: a 360dp screen gives 360 - 60 = 300dp, and a 1000dp screen
 * (834dp) is capped at 560dp.
 */
public fun Modifier.Companion.dialogWidth(configuration: Configuration): Modifier {
    // 5/6 of the screen width, at most 560dp, at least 280dp
    val dialogWidth: Dp =
        min(Dp((configuration.screenWidthDp - (configuration.screenWidthDp / 6)).toFloat()), Dp(560f))
    return Modifier.widthIn(
        min = Dp(280f),
        max = dialogWidth,
    )
}

/**
 * Same shadow as the shape overload, but with an adjustable elevation and a shape built from a
 * single corner radius.
 */
public fun Modifier.defaultShadow(
    elevation: Dp = 8.dp,
    cornerRadius: Dp,
): Modifier {
    return shadow(
        elevation = elevation,
        shape = RoundedCornerShape(cornerRadius),
        ambientColor = defaultShadowColor,
        spotColor = defaultShadowColor,
    )
}

public fun Modifier.defaultShadow(shape: RoundedCornerShape): Modifier {
    return shadow(
        elevation = 8.dp,
        shape = shape,
        ambientColor = defaultShadowColor,
        spotColor = defaultShadowColor,
    )
}
