/*
 * Lays out one onboarding page as a horizontally centered column that fills its space: a top
 * spacer, a square Lottie animation loaded from the page's raw image resource, the page title in
 * bold, then its description, with both texts in the theme's primary text color and a fixed 144 dp
 * gap at the bottom.
 */
package onboarding.ui.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui2.AppThemeColors
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import onboarding.OnboardingContentItem

//region Content
@Composable
fun OnboardingLoginPageContent(
    modifier: Modifier = Modifier,
    page: OnboardingContentItem.Page
) {
    Column(modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
        Spacer(modifier = Modifier.height(dimensionResource(2131099814)))
        // The composition is loaded from page.image and can be null until loading finishes, during
        // which LottieAnimation shows nothing.
        val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(page.image))
        // fillMaxWidth followed by aspectRatio(1f) makes the animation a square as wide as the
        // column, and the horizontal padding then insets the drawing inside that square.
        LottieAnimation(
            composition = composition,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .padding(horizontal = dimensionResource(2131099813))
        )
        Spacer(modifier = Modifier.height(dimensionResource(2131099812)))
        // Read once and shared by both texts so the title and description always use the same
        // color.
        val textColor = AppThemeColors.textPrimary
        Text(
            text = stringResource(page.title),
            color = textColor,
            fontSize = 26.sp,
            fontWeight = FontWeight.Bold
        )
        Spacer(modifier = Modifier.height(2.dp))
        Text(
            text = stringResource(page.description),
            color = textColor,
            fontSize = 26.sp
        )
        Spacer(modifier = Modifier.height(144.dp))
    }
}
//endregion Content
