/*
 * Plays a timed intro in which a headline in the upper half and an image in the lower half each
 * pop in with a springy scale and a fade, hold for five seconds, then shrink and fade out, after
 * which the onboarding flow is told the splash finished. Two remembered flags drive visibility,
 * and the helper functions turn each flag into animated alpha and scale states that the graphics
 * layers read. One LaunchedEffect runs three sibling coroutines on fixed delays, so the finish
 * action is sent at 7000 ms no matter where the exit animations stand.
 */
package onboarding.ui.compose

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.Modifier
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextMotion
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.Image
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import onboarding.OnboardingAction
import app.ui2.AppThemeColors
import mushroom.identifier.app.R

@Composable
fun OnboardingAnimatedSplash(
    onAction: (OnboardingAction) -> Unit
) {

    // --- Animated states ---
    var showBigText by remember { mutableStateOf(false) }
    // Both flags start false, so each element first composes at alpha 0 and scale 0.6 and only
    // animates once its coroutine flips it.
    var showSmallLogo by remember { mutableStateOf(false) }

    // Damping 0.5 is under-damped, so the scale overshoots past 1 before settling, giving the pop
    // effect; alpha uses a plain 400 ms tween.
    val bigTextScale by animateAppearScale(showBigText, "titleScale")
    val bigTextAlpha by animateAppearAlpha(showBigText, "titleAlpha")

    val smallLogoScale by animateAppearScale(showSmallLogo, "smallLogoScale")
    val smallLogoAlpha by animateAppearAlpha(showSmallLogo, "smallLogoAlpha")

    // Full-screen container; children are placed by bias alignment
    Box(modifier = Modifier.fillMaxSize()) {

        // Big Text (Top Half Center)
        Text(
            text = stringResource(R.string.txt_share_apps_one_click),
            color = AppThemeColors.textPrimary,
            fontSize = 40.sp,
            fontWeight = FontWeight.Black,
            style = LocalTextStyle.current.copy(textMotion = TextMotion.Animated),
            modifier = Modifier
                .align(BiasAlignment(0f, -0.5f))
                .graphicsLayer {
                    // The animated values are read inside the layer lambda, so each frame updates
                    // only the layer properties instead of recomposing the Text.
                    alpha = bigTextAlpha
                    scaleX = bigTextScale
                    scaleY = bigTextScale
                    // Pivoting at bottom centre makes the text grow upward from its lower edge
                    // rather than outward from its middle.
                    transformOrigin = TransformOrigin(0.5f, 1f) // bottom
                }
        )

        // Small logo (Bottom Half Center)
        Image(
            painter = painterResource(R.drawable.txt_share_speed_icon),
            contentDescription = null,
            modifier = Modifier.align(BiasAlignment(0f, 0.5f))
                .graphicsLayer {
                    alpha = smallLogoAlpha
                    scaleX = smallLogoScale
                    scaleY = smallLogoScale
                    transformOrigin = TransformOrigin(0.5f, 1f) // bottom
                }
        )
    }

    // ---- Animation Sequence ----
    LaunchedEffect(Unit) {
        // Text is visible from 1000 ms to 6000 ms; its fade-out completes around 6400 ms.
        launch {
            delay(1000)
            showBigText = true
            delay(5000)
            showBigText = false
        }

        launch {
            // The extra 100 ms staggers the logo just behind the headline, so it shows from 1100
            // ms to 6100 ms.
            delay(1100)
            showSmallLogo = true
            delay(5000)
            showSmallLogo = false
        }

        launch {
            // Because LaunchedEffect(Unit) is cancelled when the splash leaves composition, this
            // callback is sent only if the screen stays up for the full seven seconds.
            delay(7000)
            onAction(OnboardingAction.AnimatedSplashFinished)
        }
    }
}

// Fades between fully transparent and fully opaque.
@Composable
fun animateAppearAlpha(visible: Boolean, label: String): State<Float> =
    animateFloatAsState(
        targetValue = if (visible) 1f else 0f,
        animationSpec = tween(400), label = label
    )

// Springs between 60% and full size.
@Composable
fun animateAppearScale(visible: Boolean, label: String): State<Float> =
    animateFloatAsState(
        targetValue = if (visible) 1f else 0.6f,
        animationSpec = spring(dampingRatio = 0.5f, stiffness = 200f),
        label = label
    )
