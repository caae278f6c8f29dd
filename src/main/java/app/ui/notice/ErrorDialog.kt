/*
 * Turns the subscription banner state into error dialogs. A purchase error dialog appears when
 * buySubscriptionError is set, and a two-button alert appears when showBillingConnectionError is
 * true. The two checks are independent, so both dialogs can be composed in one pass. Choices go
 * out only through onAction, and neither dialog hides itself.
 */
package app.ui.notice

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.subscription.banner.SubsBannerAction
import app.subscription.banner.SubsBannerState
import app.remote.RemoteException
import app.subscription.banner.BuySubscriptionError
import dialog.AlertDialogWithText
import dialog.ErrorMessageDialog
import ui.model.ErrorMessage
import mushroom.identifier.app.R
import logging.Logger

@Composable
fun showErrorDialog(
    state: SubsBannerState,
    onAction: (SubsBannerAction) -> Unit
) {
    // The error is matched by type. BuySubscriptionError maps to Purchase and RemoteException maps
    // to Network. Anything else is logged and shown as Unknown.
    state.buySubscriptionError?.let {
        val error = when (it) {
            is BuySubscriptionError   -> ErrorMessage.Purchase
            is RemoteException -> ErrorMessage.Network
            else -> {
                Logger.d(it)
                ErrorMessage.Unknown
            }
        }

        // Keying remember on onAction keeps one dismiss lambda across recompositions and rebuilds
        // it only when onAction changes.
        val dismiss = remember(onAction) { { onAction(SubsBannerAction.DismissBuyError) } }
        ErrorMessageDialog(error, onDismiss = dismiss)
    }

    if (state.showBillingConnectionError) {
        val title = stringResource(R.string.default_locale)
        val message = stringResource(R.string.d_start)
        val confirm = stringResource(R.string.shutdown)
        val dismiss = stringResource(R.string.none)

        // Both buttons send ConnectionErrorDismissed, and they differ only in shouldRetry. Confirm
        // asks for a retry, and dismiss does not.
        val onConfirm = remember(onAction) { { onAction(SubsBannerAction.ConnectionErrorDismissed(shouldRetry = true)) } }
        val onDismiss = remember(onAction) { { onAction(SubsBannerAction.ConnectionErrorDismissed(shouldRetry = false)) } }

        AlertDialogWithText(
            title = title,
            text = message,
            confirmText = confirm,
            cencelText = dismiss,
            action = onConfirm,
            onDismiss = onDismiss
        )
    }
}
