package onboarding.ui.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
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
import mushroom.identifier.app.R

/**
 * Изображение для AnimatedFadeVisibility.
 */
internal val fadeVisibilityContent: @Composable AnimatedVisibilityScope.() -> Unit = {
    Image(
        painter = painterResource(
            id = R.drawable.one,
        ),
        contentDescription = null,
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.Crop,
    )
}

/**
 * Lottie-анимация для AnimatedVisibility.
 */
internal val animatedVisibilityContent: @Composable AnimatedVisibilityScope.() -> Unit = {
    val composition by rememberLottieComposition(
        LottieCompositionSpec.RawRes(
            R.raw.lt_anim_error,
        ),
    )
    LottieAnimation(
        composition = composition,
        modifier = Modifier.size(420.dp),
        clipSpec = LottieClipSpec.Progress(0f, 0.98f),
        contentScale = ContentScale.Crop,
    )
}
