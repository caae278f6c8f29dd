package attention.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

// The label of the attention sheet's button
@Composable
fun AttentionButtonContent(text: String) {
    Text(text = text, color = Color.White, fontSize = 16.sp)
}
