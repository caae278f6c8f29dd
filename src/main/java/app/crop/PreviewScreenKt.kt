/*
 * Builds the crop preview screen in Compose. PreviewContent stacks the crop area above a bottom
 * strip kept free for the action bar, then layers the close button, the action bar and EmptyState
 * over it, in that order. Every user action reaches the caller through one onAction callback as a
 * CropMushroomImageActionUi value. EmptyState copies the same 84 dp plus navigation-bar bottom
 * spacing, so its hint text and icon sit around a square gap, not under the bar.
 */
package app.crop

import app.components.ImageButton
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import mushroom.identifier.app.R
import yc.CropMushroomImageActionUi

// The smallest side, in pixels of the picture, the crop region may be zoomed down to.
private const val MIN_IMAGE_CROP_SIZE = 256f

@Composable
fun CloseButton(modifier: Modifier = Modifier, onAction: (CropMushroomImageActionUi) -> Unit) {
    // statusBarsPadding moves the button below the status bar, and the padding on the button adds
    // to that.
    Box(modifier = modifier.statusBarsPadding()) {
        ImageButton(
            modifier = modifier.padding(start = 12.dp, top = 20.dp),
            iconRes = R.drawable.ic_close_24,
            contentDescription = stringResource(R.string.capture_close),
            onClick = { onAction(CropMushroomImageActionUi.CloseBtnClicked) }
        )
    }
}

@Composable
fun EmptyIcon(modifier: Modifier = Modifier) {
    Image(
        painterResource(R.drawable.ic_crop_qr),
        null,
        modifier
    )
}
@Composable
fun EmptyText(modifier: Modifier = Modifier) {
    Text(
        text = stringResource(R.string.preview_start_title),
        modifier = modifier
            .background(color = Color(0xCCF7F3ED), shape = RoundedCornerShape(12.dp))
            .padding(horizontal = 16.dp, vertical = 8.dp),
        color =  Color(0xFF232126),
        fontSize = 14.sp,
        fontWeight = FontWeight.SemiBold
    )
}

@Composable
fun EmptyState() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The status-bar spacer comes before any weighted spacer, so weights only share the height
        // left after the insets and fixed spacers.
        Spacer(modifier = Modifier.windowInsetsTopHeight(WindowInsets.statusBars))
        Spacer(modifier = Modifier.weight(1f))

        EmptyText()

        // The weighted spacers split the leftover height 1 : 0.2 : 1 : 0.2. For example, 240 dp
        // free makes a total weight of 2.4, giving 100, 20, 100 and 20 dp.
        Spacer(modifier = Modifier.weight(0.2f))
        // Square area left free for the crop frame
        Spacer(
            modifier = Modifier
                .widthIn(max = 305.dp)
                .aspectRatio(1f)
        )
        Spacer(modifier = Modifier.weight(1f))

        // offset draws the icon 32 dp higher without changing the space it takes in the column.
        EmptyIcon(
            modifier = Modifier.offset(y = (-32).dp)
        )

        Spacer(modifier = Modifier.weight(0.2f))
        Spacer(modifier = Modifier.height(84.dp)) // Отступ под ActionBar
        Spacer(modifier = Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars))
    }
}


@Composable
fun PreviewContent(
    state: CropState,
    onAction: (CropMushroomImageActionUi) -> Unit
) {
    Box(modifier = Modifier.fillMaxSize().background(Color.Black)) {

        Column (modifier = Modifier.fillMaxSize()) {
            Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
                // The minimum crop side is the smallest of 256 and the two image sides. A 200×800
                // image gives 200, so the minimum never exceeds the picture. Each region the crop
                // screen reports is wrapped in CropImageRegionReceived.
                CropScreen(
                    Modifier.fillMaxSize(),
                    state.imageFile,
                    Size(state.imageWidth.toFloat(), state.imageHeight.toFloat()),
                    minOf(MIN_IMAGE_CROP_SIZE, state.imageWidth.toFloat(), state.imageHeight.toFloat()),
                    resetKey = state.isCropEnabled
                ) { action ->
                    onAction(CropMushroomImageActionUi.CropImageRegionReceived(action))
                }
            }

            // These two spacers match the bottom spacers in EmptyState, so the crop area ends
            // above the action bar.
            Spacer(modifier = Modifier.height(84.dp))
            Spacer(modifier = Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars))
        }

        // Children of a Box draw in order, so the close button and action bar paint over the crop
        // area.
        CloseButton(onAction = onAction)

        // Панель действий
        ActionBar(modifier = Modifier.align(Alignment.BottomCenter), onAction = onAction)

        // EmptyState is drawn last, so it sits on top of every other layer.
        EmptyState()
    }
}
