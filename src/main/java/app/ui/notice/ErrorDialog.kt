package app.ui.notice

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.subscription.banner.SubsBannerAction
import app.subscription.banner.SubsBannerState
import app.remote.RemoteException
import app.subscription.banner.BillingException
import dialog.AlertDialogWithText
import dialog.ErrorMessageDialog
import ui.model.ErrorInfo
import logging.Logger

@Composable
fun showErrorDialog(
    state: SubsBannerState,
    onAction: (SubsBannerAction) -> Unit
) {
    state.buySubscriptionError?.let {
        val error = when (it) {
            is BillingException   -> ErrorInfo.Resource(R.string.reject_word, R.string.limited_characters, 0)
            is RemoteException -> ErrorInfo.Network
            else -> {
                Logger.d(it)
                ErrorInfo.Unknown
            }
        }

        val dismiss = remember(onAction) { { onAction(SubsBannerAction.Dismiss) } }
        ErrorMessageDialog(error, onDismiss = dismiss)
    }

    if (state.showBillingConnectionError) {
        val title = stringResource(R.string.default_locale)
        val message = stringResource(R.string.d_start)
        val confirm = stringResource(R.string.shutdown)
        val dismiss = stringResource(R.string.none)

        val onConfirm = remember(onAction) { { onAction(SubsBannerAction.Purchase(newInfo = false)) } }
        val onDismiss = remember(onAction) { { onAction(SubsBannerAction.Purchase(newInfo = true)) } }

        AlertDialogWithText(
            title = title,
            message = message,
            confirmActionLabel = confirm,
            dismissActionLabel = dismiss,
            onConfirm = onConfirm,
            onDismiss = onDismiss
        )
    }
}
