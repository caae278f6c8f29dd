/*
 * Lays out the welcome screen: a full-size coloured panel with rounded bottom corners outlined by
 * ArcBorderDrawer, with decorative images behind a centred column. The column holds the logo, two
 * headings and one Google sign-in button. The screen's only outgoing event is
 * AccountActionUi.SignInWithGoogleClicked, which goes to the caller's onAction when the button
 * card is tapped.
 */
package app.ui3

import account.ui.AccountActionUi
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui2.AppThemeColors
import mushroom.identifier.app.R

internal object WelcomeScreens {

    @Composable
    fun WelcomeScreen(onAction: (AccountActionUi) -> Unit) {
        // The 32 dp bottom corners match ArcBorderDrawer's arc radius, so the white stroke follows
        // the background's rounded edge. onDrawBehind paints that stroke beneath the Box's
        // children.
        Box(
            modifier = Modifier.fillMaxSize().background(
                color = Color(0xFFC6C989),
                shape = RoundedCornerShape(bottomEnd = 32.dp, bottomStart = 32.dp)
            ).drawWithCache { onDrawBehind(ArcBorderDrawer.instance) }
        ) {
            // Called before the Column so the images sit underneath the content. Passing this
            // gives the function the Box's align modifier.
            DecorativeImages(this)
            // navigationBarsPadding keeps the button clear of the system navigation bar. Content
            // is stacked from the top with fixed spacers.
            Column(
                Modifier.fillMaxSize().navigationBarsPadding(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(Modifier.height(90.dp))
                // Modifier order matters here: the border is drawn around the full 52 dp box, and
                // the padding that follows shrinks the image's drawing area by 16 dp at the
                // bottom.
                Image(
                    painter = painterResource(R.drawable.logo),
                    contentDescription = null,
                    modifier = Modifier.size(52.dp)
                        .border(0.5.dp, Color.White, RoundedCornerShape(16.dp))
                        .padding(top = 0.dp, bottom = 16.dp)
                )
                Spacer(Modifier.height(22.dp))
                Text(
                    text = stringResource(R.string.welcear),
                    color = Color(0xFF232126),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.W900
                )
                Text(
                    text = stringResource(R.string.next_trip),
                    color = Color(0xFF232126),
                    fontSize = 22.sp,
                    fontWeight = FontWeight.W900
                )
                Spacer(Modifier.height(24.dp))
                // The caller decides what the sign-in click does; this screen only reports it.
                ActionButton(
                    iconRes = R.drawable.google_logo,
                    textRes = R.string.continue_with_google,
                    onClick = { onAction.invoke(AccountActionUi.SignInWithGoogleClicked) }
                )
                Spacer(Modifier.height(30.dp))
            }
        }
    }

    @Composable
    fun DecorativeImages(boxScope: BoxScope) {
        // Each BiasAlignment runs from -1 (start or top) to 1 (end or bottom). For example,
        // verticalBias 0.7 places the leaf at (1 + 0.7) / 2 = 85% of the free height, against the
        // left edge.
        with(boxScope) {
            Image(
                painter = painterResource(R.drawable.leaf),
                contentDescription = null,
                modifier = Modifier.align(BiasAlignment(horizontalBias = -1F, verticalBias = 0.7F))
            )
            Image(
                painter = painterResource(R.drawable.cloud),
                contentDescription = null,
                modifier = Modifier.align(BiasAlignment(horizontalBias = -1F, verticalBias = -0.4F))
            )
            // horizontalBias -0.25 puts this image at (1 - 0.25) / 2 = 37.5% of the free width,
            // pinned to the top edge.
            Image(
                painter = painterResource(R.drawable.variant_shape_antennaplant),
                contentDescription = null,
                modifier = Modifier.align(BiasAlignment(horizontalBias = -0.25F, verticalBias = -1F))

            )
            Image(
                painter = painterResource(R.drawable.variant_shape_cloud),
                contentDescription = null,
                modifier = Modifier.align(BiasAlignment(horizontalBias = 1F, verticalBias = -0.35F))

            )
            Image(
                painter = painterResource(R.drawable.narwhal),
                contentDescription = null,
                modifier = Modifier.align(BiasAlignment(horizontalBias = 1F, verticalBias = 0.75F))

            )
        }
    }


    /**
     * The opt-in is needed because the clickable Card overload that takes onClick is experimental
     * in Material.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun ActionButton(
        iconRes: Int,
        textRes: Int,
        onClick: () -> Unit
    ) {
        // height(54.dp) comes first, so the later size call can only set the width to 240 dp while
        // the height stays 54 dp. The padding is applied before the card's own shape and border,
        // leaving a visible pill about 192 dp wide inside the slot.
        Card(
            onClick = onClick,
            modifier = Modifier.height(54.dp).size(240.dp, 260.dp)
                .padding(horizontal = 24.dp),
            shape = CircleShape,
            border = BorderStroke(1.dp, Color(0xFFE2E8F0)),
            elevation = 0.dp
        ) {
            // fillMaxWidth with centred arrangement keeps the icon and label together in the
            // middle of the pill.
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.fillMaxWidth()
            ) {
                Image(
                    painter = painterResource(iconRes),
                    contentDescription = null
                )
                Spacer(Modifier.width(8.dp))
                Text(
                    text = stringResource(textRes),
                    color = AppThemeColors.buttonText,
                    fontSize = 14.sp
                )
            }
        }
    }

}
