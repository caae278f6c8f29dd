/*
 * Each constant carries three resource ids. All five share one picture and differ only in title
 * and message. ErrorAnalyticsMapper handles every constant, so a new one also needs an entry
 * there.
 */
package identification.result

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import mushroom.identifier.app.R

// The error pages of a photo the recognizer refused: picture, title and advice.
enum class ResultErrorInfo(
    @DrawableRes val imageRes: Int,
    @StringRes val titleRes: Int,
    @StringRes val messageRes: Int,
) {
    /**
     * The order of the arguments is picture, title, message.
     */
    BLUR(R.drawable.img_result_error, R.string.result_error_blur_title, R.string.result_error_blur_message),
    DARK(R.drawable.img_result_error, R.string.result_error_dark_title, R.string.result_error_dark_message),
    BRIGHT(R.drawable.img_result_error, R.string.result_error_bright_title, R.string.result_error_bright_message),
    SMALL(R.drawable.img_result_error, R.string.result_error_small_title, R.string.result_error_small_message),
    NOT_A_MUSHROOM(
        R.drawable.img_result_error,
        R.string.result_error_not_a_mushroom_title,
        R.string.result_error_not_a_mushroom_message,
    ),
}
