/*
 * Builds the onboarding sign-in screen from a headline, a description, a privacy policy card and a
 * footer, each drawn with an opacity read from one of three Animatable alphas. The alphas are
 * remembered across recompositions and read only inside graphicsLayer, so changing them redraws
 * layers without recomposing the texts. A LaunchedEffect hands all three to
 * LoginPageAnimationCoroutine, and every tap goes upward as an OnboardingAction through onAction.
 * OnboardingOptionCard draws the pill-shaped tappable row used for the privacy entry.
 */
package onboarding.ui.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui2.AppThemeColors
import shadow.defaultShadow
import mushroom.identifier.app.R
import onboarding.OnboardingAction

/**
 * initialAlpha is the starting opacity of every animated element. The default 0 hides them until
 * their alphas are raised, and 1f shows them fully opaque from the first frame.
 */
@Composable
fun OnboardingLoginPage(
    modifier: Modifier = Modifier,
    onAction: (OnboardingAction) -> Unit,
    initialAlpha: Float = 0f,
) {
    // remember keeps each Animatable across recompositions, so a recomposition does not reset its
    // alpha to initialAlpha. Because remember has no key here, a later change to initialAlpha is
    // ignored.
    val alphaAnim1 = remember { Animatable(initialAlpha) }
    val alphaAnim2 = remember { Animatable(initialAlpha) }
    // alphaAnim3 drives both the privacy card and the footer, so those two always share one
    // opacity.
    val alphaAnim3 = remember { Animatable(initialAlpha) }

    // -----------------------------------------------------------------
    // Layout
    // -----------------------------------------------------------------
    Box(modifier = modifier.fillMaxSize()) {
        // The column fills 95% of the height and is aligned to the bottom, which leaves the top 5%
        // of the Box empty.
        Column(
            modifier = modifier
                .fillMaxWidth()
                .fillMaxHeight(0.95f)
                .align(Alignment.BottomCenter),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.onboarding_login_top_space)))

            // Headline
            Text(
                text = stringResource(R.string.auth_headline),
                modifier = Modifier.graphicsLayer { alpha = alphaAnim1.value },
                color = AppThemeColors.textPrimary,
                fontSize = dimensionResource(R.dimen.onboarding_login_title_size).value.sp,
                fontWeight = FontWeight.Black,
                textAlign = TextAlign.Center,
                maxLines = 1
            )

            Spacer(modifier = Modifier.height(10.dp))

            Text(
                text = stringResource(R.string.auth_description),
                modifier = Modifier.graphicsLayer { alpha = alphaAnim2.value },
                color = AppThemeColors.textPrimary,
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold
            )

            // This weighted spacer takes all the height the fixed-size children leave over, which
            // pushes the card and footer to the bottom.
            Spacer(modifier = Modifier.weight(1f))

            // Privacy Policy option
            OnboardingOptionCard(
                modifier = Modifier.graphicsLayer { alpha = alphaAnim3.value },
                iconRes = R.drawable.ic_locker,
                labelRes = R.string.privacy_policy,
                color = Color.White,
                onClick = { onAction(OnboardingAction.PrivacyPolicyClicked) }
            )

            Spacer(modifier = Modifier.height(88.dp))

            // The two lambdas are passed by position, so their order decides which footer callback
            // sends SignInWithGoogleClicked and which sends ContinueClicked.
            LoginPageFooter(
                Modifier
                    .padding(horizontal = 24.dp)
                    .graphicsLayer { alpha = alphaAnim3.value },
                { onAction(OnboardingAction.SignInWithGoogleClicked) },
                { onAction(OnboardingAction.ContinueClicked) }
            )

            Spacer(modifier = Modifier.height(14.dp))
        }
    }

    // -----------------------------------------------------------------
    // Entry animation, started once since the key never changes.
    // -----------------------------------------------------------------
    LaunchedEffect(
        key1 = "startAppearingAnimation",
        block = LoginPageAnimationCoroutine(alphaAnim1, alphaAnim2, alphaAnim3)
    )
}

/**
 * The opt-in is needed because the clickable Card overload is marked experimental in this Material
 * library.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun OnboardingOptionCard(
    modifier: Modifier = Modifier,
    iconRes: Int,
    labelRes: Int,
    color: Color,
    onClick: () -> Unit,
) {
    // The padding is applied after the 420dp width cap, so the drawn card is inset within that
    // cap. CircleShape on the 64dp height rounds both ends fully, and elevation 0 gives the Card
    // no Material shadow of its own.
    Card(
        onClick = onClick,
        modifier = modifier
            .height(64.dp)
            .widthIn(0.dp, 420.dp)
            .padding(horizontal = 24.dp)
            .defaultShadow(2.dp, 32.dp),
        shape = CircleShape,
        backgroundColor = color,
        elevation = 0.dp
    ) {
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            // The icon has no content description because the label carries the meaning. It is
            // pinned to the start edge and moved 22dp inward.
            Image(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier
                    .size(20.dp)
                    .align(Alignment.CenterStart)
                    .offset(x = 22.dp)
            )
            // The label is centered on the whole card, not on the space after the icon.
            Text(
                text = stringResource(labelRes),
                modifier = Modifier.align(Alignment.Center),
                color = Color(0xFF4F4F4F),
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
    }
}
