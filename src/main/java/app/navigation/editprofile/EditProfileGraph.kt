/*
 * Builds the app's navigation host by binding each route key to the composable that draws its
 * screen, and every screen gets the same controller. Several screens also read a
 * BuySubscriptionResult value from their own back-stack entry. The two identification screens also
 * get two dependencies resolved from Koin. The file opts into Material's experimental API for all
 * its declarations.
 */
@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package app.navigation.editprofile

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import app.view.main.MainDestination
// The routes commented out here join the graph with their screens.
import features.collection.nav.MushroomsCollectionDestination
// import collectionui.MushroomsCollectionRoute
import app.gallery.GalleryDestination
import app.gallery.ui.GalleryScreen
// import app.navigation2.ScreenRouteContent
import app.navigation.args.CaptureMushroomRoute
import app.navigation.args.CropMushroomImageRoute
import capture.CaptureMushroomDestination
import yc.CropMushroomImageDestination
import app.navigation.args.IdentificationInHistoryRoute
import history.SnapHistoryDestination
import app.belrilia.BelriLiaDestination
import identification.history.result.IdentificationInHistoryDestination
import identification.result.IdentificationResultDestination
import app.navigation.args.IdentificationResultArgs2
import org.koin.compose.koinInject
// import yc.CropMushroomImageDestination
import main.MainScreenRoute
import mainroute.MainScreenContentRoute
import mainscreen.MainScreenContent
import navigation.composable
import app.ui.SelectCollectionSheet
import objectinfo.args.ObjectInfoNavType
import objectinfo.ui.ObjectInfoDestination
// import objectinfoui.ObjectInfoRoute
import navigation.profile.ProfileEditDestination
import account.AccountSettingsDestination
import account.ui.AccountDestination
import account.ui.edit.EditProfileDestination
import navigation.subscription.DynamicSubscriptionDestination
// import page.PageDestination
// import app.navigation4.RouteDestinationPageContent
// import routetemplate.RouteTemplateNavTarget
import search.SearchDestination
import search.SearchPopularGroupDestination
import search2.SearchScreen

/**
 * Defaults to a controller remembered in this composition; callers that navigate from outside the
 * graph must pass their own, since every screen below shares it.
 */
@Composable
fun buildGraph(
    navController: NavHostController = rememberNavController(),
    startDestination: String
) {
    // startDestination must be one of the routes registered below, or the host cannot start its
    // graph.
    NavHost(navController, startDestination = startDestination)
    {
        composable(MainScreenRoute) { _, _ ->
            MainDestination.Screen(navController)
        }
        composable(MainScreenContentRoute) { _, _ ->
            MainScreenContent.Screen(navController)
        }
        // The value is read from this route's own back-stack entry on each composition, so
        // whatever another screen stores on this entry under BuySubscriptionResult reaches the
        // capture screen when it comes back.
        composable(CaptureMushroomRoute.route) { entry, args ->
            CaptureMushroomDestination.Screen(navController, args, entry.savedStateHandle.get("BuySubscriptionResult"))
        }
        composable(CropMushroomImageRoute.route) { entry, args ->
            CropMushroomImageDestination.Screen(navController, args, entry.savedStateHandle.get("BuySubscriptionResult"))
        }
        // the providers of the object info in the results and of the add-to-collection sheet: Koin's bindings
        composable(IdentificationResultArgs2.identificationResult) { entry, args ->
            IdentificationResultDestination.Screen(
                navController, args, entry.savedStateHandle.get("BuySubscriptionResult"), koinInject(), koinInject(),
            )
        }
        // The SnapHistoryDestination key opens BelriLiaDestination's screen, which takes only the
        // controller.
        composable(SnapHistoryDestination) { _, _ ->
            BelriLiaDestination.Screen(navController)
        }
        // Takes the same five inputs as the identification result screen, with both Koin values
        // resolved from the parameter types.
        composable(IdentificationInHistoryRoute.route) { entry, args ->
            IdentificationInHistoryDestination.Screen(
                navController, args, entry.savedStateHandle.get("BuySubscriptionResult"), koinInject(), koinInject(),
            )
        }
        // The imported MushroomsCollectionDestination is only the route key; the screen object has
        // the same name, so its full package is written out to avoid the clash.
        composable(MushroomsCollectionDestination) { entry, args ->
            app.collection.ui.MushroomsCollectionDestination.Screen(navController, args, entry.savedStateHandle.get("BuySubscriptionResult"))
        }
        // SelectCollectionSheet is handed to the object info screen as a value.
        composable(ObjectInfoNavType.TYPE) { entry, args ->
            ObjectInfoDestination.Screen(navController, args, entry.savedStateHandle.get("BuySubscriptionResult"), SelectCollectionSheet)
        }
        // The entry is ignored here, so the gallery gets no BuySubscriptionResult value.
        composable(GalleryDestination.GALLERY) { _, args ->
            GalleryScreen.Content(navController, args)
        }
        composable(AccountSettingsDestination) { _, _ ->
            AccountDestination.Screen(navController)
        }
        // The full package again separates the screen object from the imported route key of the
        // same name.
        composable(DynamicSubscriptionDestination.DESTINATION) { _, args ->
            app.subscription.banner.DynamicSubscriptionDestination.Screen(navController, args)
        }
        composable(SearchDestination) { _, args ->
            SearchScreen.Screen(navController, args)
        }
        // The full package avoids the name clash with the imported route key, as above.
        composable(SearchPopularGroupDestination) { _, args ->
            search.popular_group.SearchPopularGroupDestination.Screen(navController, args)
        }
        // EditProfileDestination pops this entry off the back stack itself when its view model
        // emits the dismiss event.
        composable(ProfileEditDestination.DESTINATION) { _, _ ->
            EditProfileDestination.Screen(navController)
        }
//        composable(RouteTemplateNavTarget) {
//            RouteDestinationContent(navController)
//        }
//        composable(PageDestination) {
//            RouteDestinationPageContent(navController)
//        }
    }
}

