/*
 * Shows the get_element_xml string in upper case as a 19sp, W900-weight title in a fixed colour.
 * It is padded 32dp at the sides and 10dp above and below.
 */
package app.ui.notice

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.text.font.FontWeight
import mushroom.identifier.app.R

@Composable
fun TitleContent() {

    val modifier = Modifier.padding(horizontal = 32.dp, vertical = 10.dp)
    // uppercase() without a locale argument uses the root locale, so the casing does not follow
    // the device language.
    val title = stringResource(R.string.get_element_xml).uppercase()
    Text(
        text = title,
        modifier = modifier,
        color = Color(0xFF895327),
        fontSize = 19.sp,
        fontWeight = FontWeight.W900
    )
}
