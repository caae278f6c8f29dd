package app.crop

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

object CropComposables {

    val cropTitleContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.crop_title),
            color = Color(0xFF666D29),
            fontWeight = n1.q_2.i,
            fontSize = 16.sp,
        )
    }

    val cropIconContent: @Composable RowScope.() -> Unit = {
        Image(
            painter = painterResource(R.drawable.ic_brand_logo_24),
            contentDescription = null
        )
    }
}
