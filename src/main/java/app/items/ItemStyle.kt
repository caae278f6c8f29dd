package app.items

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color
import mushroom.identifier.app.R

// The look of a collection's card: the saved collection's (a shuffle icon in the big slot) or a user collection's
// (its newest picture in the big slot: a cover).
enum class ItemStyle(
    val backgroundColor: Color,
    val borderColor: Color,
    val innerColor: Color,
    val chipColor: Color,
    val chipBorderColor: Color,
    val textColor: Color,
    @DrawableRes val imageRes: Int,
) {
    SAVED(
        backgroundColor = Color(0xFFE9D9C9),
        borderColor = Color(0xFFD8C3AE),
        innerColor = Color(0xFFF6EDE3),
        chipColor = Color(0xFFFFF8F0),
        chipBorderColor = Color(0xFF895327),
        textColor = Color(0xFF895327),
        imageRes = R.drawable.bg_collection_saved,
    ),
    COVER(
        backgroundColor = Color(0xFFDCE0B4),
        borderColor = Color(0xFFC5CB8E),
        innerColor = Color(0xFFF0F2DC),
        chipColor = Color(0xFFFBFCF2),
        chipBorderColor = Color(0xFF6E7626),
        textColor = Color(0xFF6E7626),
        imageRes = R.drawable.bg_collection_user,
    ),
}
