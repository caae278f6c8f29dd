/*
 * Builds the top of the account screen: a colored header that reaches under the status bar,
 * decorative images, an arc strip joining the header to the page, the avatar with an optional
 * badge, and the user's name and provider below. accountContent is the entry point. It stacks
 * profileHeader, the Avatar and the badge in one Box, and profileHeader fills its own Box with
 * avatarImages. captionText paints avatarGradient as the badge's fill.
 */
package app.ui3

import account.ui.CurrentUserUi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui2.AppThemeColors
import app.ui.res.resolve
import mushroom.identifier.app.R

/**
 * Center and radius are in pixels, not dp, so the gradient's spread on screen changes with
 * density. The center at y = -5 sits just above the top edge, so the gradient fans downward from
 * there.
 */
val avatarGradient: Brush = Brush.radialGradient(
    0.0f to Color(0xFFD4E38E),
    0.44f to Color(0xFFFFEA98),
    1.0f to Color(0xFFA9B563),
    center = Offset(60f, -5f),
    radius = 80f
)

@Composable
fun profileHeader() {
    // The header Box adds the status bar inset to a fixed 133.dp. For example, a 24.dp inset gives
    // 157.dp, so 133.dp of color always stays visible below the bar.
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Header area extends below the status bar
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(WindowInsets.statusBars.asPaddingValues().calculateTopPadding() + 133.dp)
                .background(Color(0xFFC6C989))
        ) {
            avatarImages()
        }
        // The row moves up by 1.dp so it overlaps the header's bottom edge and no seam shows. The
        // two weighted dividers split whatever width the arc image leaves. scaleX 1.02 widens the
        // arc only when drawn, not in layout, so its ends cover the joins with the dividers.
        Row(modifier = Modifier.offset(y = (-1).dp)) {
            Divider(Modifier.weight(1f), color = Color(0xFFF3F3F3))
            Image(
                painter = painterResource(R.drawable.account_header_arc),
                contentDescription = null,
                modifier = Modifier.scale(scaleX = 1.02f, scaleY = 1f)
            )
            Divider(Modifier.weight(1f), color = Color(0xFFF3F3F3))
        }
    }
}

@Composable
fun accountContent(currentUser: CurrentUserUi, showEmail: Boolean) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // Avatar and the badge share BottomCenter with a -11.dp offset. The badge is placed later,
        // so when showEmail is true it is drawn over the avatar.
        Box {
            profileHeader()
            Avatar(
                Modifier
                    .align(Alignment.BottomCenter)
                    .offset(y = (-11).dp),
                currentUser.avatar
            )
            if (showEmail) {
                captionText(
                    Modifier
                        .align(Alignment.BottomCenter)
                        .offset(y = (-11).dp)
                )
            }
        }
        Spacer(Modifier.height(16.dp))
        Text(
            text = currentUser.name,
            modifier = Modifier.padding(horizontal = 16.dp),
            color = Color(0xFF1D1714),
            fontSize = 20.sp,
            fontWeight = FontWeight.W900,
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(4.dp))
        Text(
            text = currentUser.provider.resolve().toString(),
            color = AppThemeColors.textSecondary,
            fontSize = 14.sp,
            fontWeight = FontWeight.W500
        )
    }
}

@Composable
fun BoxScope.avatarImages() {
    // BiasAlignment runs from -1 to 1 on each axis across the Box's free space. (-1.0, 0.8) puts
    // this image flush left and 90% of the way down.
    Image(
        painter = painterResource(R.drawable.img_decor_1),
        contentDescription = null,
        modifier = Modifier.align(BiasAlignment(-1.0f, 0.8f))
    )
    Image(
        painter = painterResource(R.drawable.img_decor_2),
        contentDescription = null,
        modifier = Modifier.align(BiasAlignment(-0.25f, -1.0f))
    )
    Image(
        painter = painterResource(R.drawable.img_decor_3),
        contentDescription = null,
        modifier = Modifier.align(BiasAlignment(1.0f, 0.85f))
    )
}

/**
 * The badge sizes to its text, and the caller's modifier decides where it lands. The same 4.dp
 * shape is used for the gradient and for the 0.2.dp white border, so their corners line up.
 */
@Composable
fun captionText(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .background(avatarGradient, RoundedCornerShape(4.dp))
            .border(0.2.dp, Color.White, RoundedCornerShape(4.dp))
    ) {
        Text(
            text = stringResource(R.string.account_premium),
            modifier = Modifier
                .padding(horizontal = 6.dp, vertical = 3.dp),
            color = AppThemeColors.badgeText,
            fontSize = 10.sp,
            fontWeight = FontWeight.W500,
            lineHeight = 10.sp
        )
    }
}
