package yc

import androidx.compose.ui.geometry.Rect
import billing.result.BuySubscriptionResult

/**
 * Actions that can happen in the crop mushroom image screen.
 */
sealed interface CropMushroomImageActionUi {
    /** The close button was clicked. */
    data object CloseBtnClicked : CropMushroomImageActionUi

    /** The button to crop the image was clicked. */
    data object CropImageBtnClicked : CropMushroomImageActionUi

    /** The button to retake the image was clicked. */
    data object RetakeImageBtnClicked : CropMushroomImageActionUi

    /** The crop region of the image selected in the UI. */
    data class CropImageRegionReceived(val cropRect: Rect) : CropMushroomImageActionUi

    /** A buy subscription request has returned a result. */
    data class BuySubscriptionResultReceived(val result: BuySubscriptionResult) : CropMushroomImageActionUi

    /**
     * Back action triggered by the system.
     */
    data object SystemBackClicked : CropMushroomImageActionUi
}
