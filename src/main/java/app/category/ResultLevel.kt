package app.category

import androidx.compose.ui.graphics.Color

// How likely an identification result is, by its probability in percent, and the colours its indicator takes.
enum class ResultLevel(val range: IntRange, val borderColor: Color, val textColor: Color) {
    HIGH(70..100, Color(0xFF9BC17F), Color(0xFF4E7A2F)),
    MEDIUM(40..69, Color(0xFFF2C46B), Color(0xFFB07A12)),
    LOW(0..39, Color(0xFFF0A08C), Color(0xFFC0462A));

    companion object {
        val levels: List<ResultLevel> = entries
    }
}
