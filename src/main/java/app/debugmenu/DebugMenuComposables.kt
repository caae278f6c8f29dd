/*
 * Supplies the parts of a debug-menu entry as composable values: a button label, an info row, a
 * submit label, a gear icon and a bell badge. The parts that take a Modifier let the caller size
 * and place the icon, and each chains its own background, padding or clipping after the caller's
 * modifier. The parts declared on RowScope are meant to be placed inside a Row.
 */
package app.debugmenu

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object DebugMenuComposables {

    /**
     * The label is a fixed English string rather than a string resource.
     */
    val debugMenuButtonContent: @Composable RowScope.() -> Unit = {
        Text("Debug menu")
    }

    /**
     * The info row fills the width at 44dp high with 16dp side padding, and its children are
     * centred vertically.
     */
    val debugMenuInfoContent: @Composable () -> Unit = {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp)
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(painterResource(R.drawable.ic_phone_24), contentDescription = null)
            // This leaves a 12dp gap between the phone icon and the title.
            Spacer(modifier = Modifier.width(12.dp))
            // The title text is 16sp in a fixed grey.
            Text(
                text = stringResource(R.string.debug_menu_info_title),
                color = Color(0xFF8C8C8C),
                fontSize = 16.sp,
                fontWeight = n1.q_2.e,
            )
        }
    }

    val debugMenuActionContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.debug_menu_info_submit),
            fontSize = 14.sp,
            fontWeight = n1.q_2.i,
            color = L0.v_2.c
        )
    }

    /**
     * The caller's modifier comes first, so a size it sets bounds the rounded 10dp background. The
     * 8dp padding then shrinks the gear inside that background.
     */
    val debugMenuIconContent: @Composable (Modifier) -> Unit = { iconModifier ->
        val modifierInternal = iconModifier.then(
            Modifier
                .background(
                    color = Color(0xFFDCDABE),
                    shape = RoundedCornerShape(10.dp)
                )
                .padding(8.dp)
        )
        Image(
            painter = painterResource(R.drawable.ic_gear_24),
            contentDescription = null,
            modifier = modifierInternal,
            colorFilter = ColorFilter.tint(L0.v_2.b)
        )
    }

    /**
     * Clipping to the same 10dp rounded shape as the gear icon stops the enlarged bell from
     * drawing past the box's corners.
     */
    val debugMenuBadgeContent: @Composable (Modifier) -> Unit = { iconModifier ->
        Box(
            modifier = iconModifier.clip(RoundedCornerShape(10.dp)),
        ) {
            // This image is drawn first, so the ellipse sits behind the bell.
            Image(
                painter = painterResource(R.drawable.bg_ellipse),
                contentDescription = null,
            )
            // The scale of 1.8 changes only how the bell is drawn, not its layout size, so the
            // clip above cuts off any overflow.
            Image(
                painter = painterResource(R.drawable.ic_bell_badge_24),
                contentDescription = null,
                modifier = Modifier.scale(1.8f),
                contentScale = Y0.f_2.a_2.a
            )
        }
    }
}
