package app.navigation.editprofile

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import app.view.main.MainDestination
// The routes commented out here join the graph with their screens.
// import features.collection.nav.MushroomsCollectionDestination
// import collectionui.MushroomsCollectionRoute
import app.gallery.GalleryDestination
import app.gallery.ui.GalleryScreen
import app.collection.select.PriceRepository
// import app.navigation2.ScreenRouteContent
import app.navigation.args.CaptureMushroomRoute
import app.navigation.args.CropMushroomImageRoute
import capture.CaptureMushroomDestination
import yc.CropMushroomImageDestination
// import app.navigation.args.IdentificationInHistoryRoute
// import identification.IdentificationResultArgs
// import identification.ResultIdentificationRoute
// import app.belrilia.BelriLiaDestination
// import billing.result.BuySubscriptionResult
// import capture.CaptureMushroomDestination
// import identification.history.result.IdentificationInHistoryDestination
// import identification.result.IdentificationResultDestination
// import objectinfo.inresult.DefaultObjectInfoInResultScreenProvider
// import selectcollection.DefaultSelectCollectionSheet
// import yc.CropMushroomImageDestination
import main.MainScreenRoute
import mainroute.MainScreenContentRoute
import mainscreen.MainScreenContent
import navigation.composable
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

@Composable
fun buildGraph(
    navController: NavHostController = rememberNavController(),
    startDestination: String
) {
    NavHost(navController, startDestination = startDestination)
    {
        composable(MainScreenRoute) { _, _ ->
            MainDestination.Screen(navController)
        }
        composable(MainScreenContentRoute) { _, _ ->
            MainScreenContent.Screen(navController)
        }
        composable(CaptureMushroomRoute.route) { entry, args ->
            CaptureMushroomDestination.Screen(navController, args, entry.savedStateHandle.get("BuySubscriptionResult"))
        }
        composable(CropMushroomImageRoute.route) { entry, args ->
            CropMushroomImageDestination.Screen(navController, args, entry.savedStateHandle.get("BuySubscriptionResult"))
        }
//        composable(IdentificationResultArgs) {
//            BuySubscriptionResultWithPriceRoute(navController)
//        }
//        composable(ResultIdentificationRoute) { _, _ ->
//            BelriLiaDestination.Screen(navController)
//        }
//        composable(IdentificationInHistoryRoute) { entry, args ->
//            IdentificationInHistoryDestination.Screen(
//                navController, args, entry.savedStateHandle.get<BuySubscriptionResult>("BuySubscriptionResult"),
//                DefaultObjectInfoInResultScreenProvider, DefaultSelectCollectionSheet,
//            )
//        }
//        composable(MushroomsCollectionDestination) {
//            MushroomsCollectionRoute(navController)
//        }
        composable(ObjectInfoNavType.TYPE) { entry, args ->
            ObjectInfoDestination.Screen(navController, args, entry.savedStateHandle.get("BuySubscriptionResult"), SelectCollectionSheetToJoin)
        }
        composable(GalleryDestination.GALLERY) { _, args ->
            GalleryScreen.Content(navController, args)
        }
        composable(AccountSettingsDestination) { _, _ ->
            AccountDestination.Screen(navController)
        }
        composable(DynamicSubscriptionDestination.DESTINATION) { _, args ->
            app.subscription.banner.DynamicSubscriptionDestination.Screen(navController, args)
        }
        composable(SearchDestination) { _, args ->
            SearchScreen.Screen(navController, args)
        }
        composable(SearchPopularGroupDestination) { _, args ->
            search.popular_group.SearchPopularGroupDestination.Screen(navController, args)
        }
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

// The select-collection sheet (app/ui/SelectCollectionSheet, step 8) is not in this build yet: until it joins (it takes
// this one's place in the ObjectInfo route), "Add to collection" shows no sheet.
private object SelectCollectionSheetToJoin : PriceRepository {
    @Composable
    override fun show(
        sheetState: androidx.compose.material.ModalBottomSheetState,
        navController: androidx.navigation.NavController,
        onResult: (app.collection.select.SelectCollectionResult) -> Unit,
    ) = Unit
}
