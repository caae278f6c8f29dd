/*
 * Draws a full-screen banner page inside one Box. It shows an optional cropped background image,
 * then content picked by page type, then any error dialogs. The Box stacks children in call order,
 * so the image sits behind the content.
 */
package app.ui.notice

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.foundation.Image
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import app.subscription.banner.SubsBannerAction
import app.subscription.banner.SubsBannerState
import app.subscription.banner.BannerPage

@Composable
fun showErrorScreen(
    state: SubsBannerState,
    onAction: (SubsBannerAction) -> Unit
) {

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // If there is no page or no background resource, no image is drawn.
        state.page?.bgImageResId?.let {
            Image(
                painter = painterResource(it),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        }

        // Only Offer003 offer pages and selective pages get content. A null page or any other page
        // leaves just the background.
        when (val page = state.page) {
            is BannerPage.OfferPage.Offer003 -> PageContent(page, onAction)
            is BannerPage.SelectivePage -> SelectivePageContent(page, onAction)
            else -> Unit
        }

        // This is called whatever the page is, so error dialogs still appear when no page content
        // is shown.
        showErrorDialog(state, onAction)
    }
}
