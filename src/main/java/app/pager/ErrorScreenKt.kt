/*
 * Renders a full-screen error state from a ResultErrorInfo, stacking its image, title and message
 * resources in a column with a retake button near the bottom. ErrorContent owns the layout. It
 * hands a sizing modifier to ErrorIcon, which applies it to the image inside a rounded, bordered,
 * shadowed surface, and it forwards the retake callback to RetakeButton.
 */
package app.pager

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui2.AppThemeColors
import identification.result.ResultErrorInfo
import shadow.defaultShadow

/**
 * Top-to-bottom fill drawn behind the error image, so it shows only through transparent parts of
 * the cropped image.
 */
val gradientColors = Brush.verticalGradient(
    0.00f to Color(0xFFF7F0EE),
    1.00f to Color(0xFFF3F1E0),
)

@Composable
fun ErrorContent(modifier: Modifier = Modifier, error: ResultErrorInfo, onRetakeClicked: () -> Unit) {
    Column(
        modifier = modifier.fillMaxSize().systemBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(Modifier.height(40.dp))
        // The 266dp height and 360dp width cap end up on the Image, not the Surface, so the
        // surface wraps this size plus its own padding.
        ErrorIcon(Modifier.height(266.dp).sizeIn(maxWidth = 360.dp), error.imageRes)
        Spacer(Modifier.height(38.dp))
        Text(
            stringResource(error.titleRes),
            Modifier.padding(horizontal = 24.dp),
            color = AppThemeColors.textPrimary,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(12.dp))
        Text(
            stringResource(error.messageRes),
            Modifier.padding(horizontal = 24.dp),
            color = Color(0xFF7F765C),
            fontSize = 16.sp,
            textAlign = TextAlign.Center
        )

        // The weighted spacer takes all leftover height, which pushes the button down to sit 86dp
        // above the bottom system-bar inset.
        Spacer(Modifier.weight(1f))
        RetakeButton(onRetakeClicked)
        Spacer(Modifier.height(86.dp))
    }
}

@Composable
fun ErrorIcon(modifier: Modifier = Modifier, imageRes: Int) {
    // The surface gets a fresh Modifier, so padding and shadow never depend on the caller. The
    // 30dp radius appears in both the shadow and the shape so their corners match.
    Surface(
        modifier = Modifier.padding(horizontal = 16.dp).defaultShadow(cornerRadius = 30.dp),
        shape = RoundedCornerShape(30.dp),
        border = BorderStroke(1.dp, Color.White)
    ) {
        // The caller's modifier sizes the image inside the rounded surface
        Image(
            painter = painterResource(imageRes),
            contentDescription = null,
            modifier = modifier.background(gradientColors),
            contentScale = ContentScale.Crop
        )
    }
}

@Composable
fun RetakeButton(onClick: () -> Unit) {
    Button(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth().height(56.dp).padding(horizontal = 16.dp)
    ) {
        Text("Retake Image")
    }
}
