/*
 * Builds the bottom action bar of the crop screen: a rounded panel holding a retake icon button
 * and a circular crop button. Both report clicks through one shared onAction callback, each
 * sending a fixed CropMushroomImageActionUi event. ActionBar lays them out in a Row, and no state
 * is held here.
 */
package app.crop

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui2.AppThemeColors
import app.capture2.capturePanelBrush
import app.capture2.capturePanelSpacerHeight
import yc.CropMushroomImageActionUi

@Composable
fun actionSurface(modifier: Modifier = Modifier, onAction: (CropMushroomImageActionUi) -> Unit) {
    // The Surface's own color shows only as an outer ring, because the Button inside is inset 8dp
    // by padding.
    Surface(
        modifier = modifier.size(80.dp),
        shape = CircleShape,
        color = Color(0x337F8832)
    ) {
        // Zero elevation in every state keeps the button flat inside the ring, with no shadow
        // appearing on press.
        Button(
            onClick = { onAction(CropMushroomImageActionUi.CropImageBtnClicked) },
            modifier = Modifier.fillMaxSize().padding(8.dp),
            elevation = ButtonDefaults.elevation(
                defaultElevation = 0.dp,
                pressedElevation = 0.dp,
                disabledElevation = 0.dp
            ),
            shape = CircleShape,
            colors = ButtonDefaults.buttonColors(
                backgroundColor = AppThemeColors.primary
            )
        ) {
            CropComposables.cropIconContent()
        }
    }
}

@Composable
fun ActionBar(modifier: Modifier = Modifier, onAction: (CropMushroomImageActionUi) -> Unit) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(capturePanelBrush, RoundedCornerShape(topStart = 32.dp, topEnd = 32.dp))
    ) {
        // navigationBarsPadding keeps the controls above the system navigation bar, while the
        // outer Box's background still extends beneath it.
        Box(modifier = modifier.fillMaxWidth().navigationBarsPadding()) {
            // A Box stacks its children, so this Spacer sets a minimum panel height and the Row is
            // centered over it.
            Spacer(modifier = Modifier.height(capturePanelSpacerHeight))
            Row(
                modifier = Modifier.align(Alignment.Center).fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The equal weights split the leftover width. At 400dp, each side gets (400 - 80)
                // / 2 = 160dp, which keeps the 80dp crop button centered.
                actionButton(modifier = Modifier.weight(1f), onAction = onAction)
                actionSurface(modifier = Modifier, onAction = onAction)
                Spacer(modifier = Modifier.weight(1f))
            }
        }
    }
}

@Composable
fun actionButton(modifier: Modifier = Modifier, onAction: (CropMushroomImageActionUi) -> Unit) {
    // The weighted modifier makes this Box fill the left slot, and the IconButton is centered
    // within it.
    Box(modifier = modifier) {
        IconButton(
            onClick = { onAction(CropMushroomImageActionUi.RetakeImageBtnClicked) },
            modifier = Modifier.align(Alignment.Center)
        ) {
            CropComposables.cropTitleContent()
        }
    }
}
