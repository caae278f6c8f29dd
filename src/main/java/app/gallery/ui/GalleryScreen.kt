package app.gallery.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.gallery.GalleryArgs

// The Gallery route's screen: the images of the route, opened at its position; closing it goes back.
object GalleryScreen {
    @Composable
    fun Content(navController: NavController, args: GalleryArgs) {
        gallery.GalleryScreen(
            images = args.images,
            initialPage = args.position,
            onCloseClicked = { navController.popBackStack() },
        )
    }
}
