package onboarding.ui.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.g_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieClipSpec
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition

/**
 * Изображение для AnimatedFadeVisibility.
 */
internal val fadeVisibilityContent: @Composable AnimatedVisibilityScope.() -> Unit = {
    Image(
        painter = painterResource(
            id = recognition2.R.drawable.one,
        ),
        contentDescription = null,
        modifier = g_2.c,
        contentScale = ContentScale.a,
    )
}

/**
 * Lottie-анимация для AnimatedVisibility.
 */
internal val animatedVisibilityContent: @Composable AnimatedVisibilityScope.() -> Unit = {
    val composition by rememberLottieComposition(
        LottieCompositionSpec.RawRes(
            recognition2.R.raw.lt_anim_error,
        ),
    )
    LottieAnimation(
        composition = composition,
        modifier = g_2.h(Modifier, 420.dp),
        clipSpec = LottieClipSpec.Progress(0f, 0.98f),
        contentScale = ContentScale.a,
    )
}
