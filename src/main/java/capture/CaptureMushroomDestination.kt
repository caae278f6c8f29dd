/*
 * Builds the capture screen. It gets a capture view model and a permissions view model from Koin,
 * draws the camera, permission and snackbar content, and turns one-shot events from both view
 * models into navigation, gallery picking, permission prompts or snackbars. Permission status
 * reaches the view models in three ways: a read when the permission states are first composed, the
 * result callbacks given to rememberPermissionState, and a re-check on every resume. UI actions go
 * to the view models, and the view models answer through event streams that this screen collects
 * and acts on.
 */
package capture

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavController
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionStatus
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import app.capture2.CameraContent
import app.capture2.ContentPanel
import app.capture2.PermissionsContent
import app.ui.effects.CollectEffects
import effects.OnLifecycleEvent
import kotlinx.coroutines.launch
import app.navigation.args.CaptureMushroomArgs
import app.navigation.args.CaptureMushroomRoute
import app.navigation.args.CropMushroomImageArgs
import app.navigation.args.CropMushroomImageRoute
import app.navigation.args.IdentificationResultArgs
import app.navigation.args.IdentificationResultArgs2
import app.capture.CameraAction
import app.capture.CameraPermissionResult
import app.capture.CaptureAccessResult
import app.capture.CaptureEvent
import app.capture.CaptureViewModel
import app.capture.UriSelectedHandler
import mushroom.identifier.app.R
import org.koin.core.parameter.parametersOf
import org.koin.androidx.compose.koinViewModel
import app.permissions.PermissionAction
import app.permissions.PermissionsEvent
import app.permissions.CaptureMushroomPermissionsViewModel
import billing.result.BuySubscriptionResult
import storage.GalleryPermission
import navigation.subscription.DynamicSubscriptionDestination

/**
 * Holds only the screen entry point and keeps no state of its own.
 */
object CaptureMushroomDestination {

    /**
     * Event handling navigates to the crop, subscription and identification routes, so the
     * NavController passed in needs those routes in its graph.
     */
    @OptIn(ExperimentalPermissionsApi::class)
    @Composable
    fun Screen(
        navController: NavController,
        args: CaptureMushroomArgs,
        capturedImage: BuySubscriptionResult?,
    ) {
        // parametersOf hands this screen's args to the view model's Koin definition. koinViewModel
        // returns the same instance across recompositions of this destination.
        val viewModel: CaptureViewModel = koinViewModel { parametersOf(args) }

        val state by viewModel.state.collectAsState()

        // Unlike the capture view model, this one is built without parameters. Its state feeds
        // both the permission UI and the capture button's grant check.
        val permissionsViewModel: CaptureMushroomPermissionsViewModel = koinViewModel()
        val permissionState by permissionsViewModel.state.collectAsState()
        val context = LocalContext.current

        // Each callback given here is called with the user's answer when a system dialog launched
        // by launchPermissionRequest below is closed.
        val cameraPermissionState = rememberPermissionState(
            Manifest.permission.CAMERA,
            CameraPermissionResult(context, viewModel, permissionsViewModel),
        )
        val galleryPermissionState = rememberPermissionState(
            GalleryPermission.permission,
            CaptureAccessResult(context, viewModel, permissionsViewModel),
        )

        // GetContent opens a content picker. The chosen Uri, or null if the user backs out, goes
        // to UriSelectedHandler.
        val uriSelectedLauncher = rememberLauncherForActivityResult(
            ActivityResultContracts.GetContent(),
            UriSelectedHandler(viewModel),
        )

        CameraContent(
            state = state,
            onAction = viewModel::onAction,
            onAllowCameraAccessClicked = {
                permissionsViewModel.onAction(PermissionAction.RequestCameraPermission)
            },
            onCaptureClicked = {
                if (permissionState.cameraPermissionStatus.isGranted) {
                    // The grant check reads the permissions view model's state, not the
                    // accompanist status. It is only as current as the effects and resume check
                    // below have made that state.
                    viewModel.onAction(CameraAction.OpenCameraAction)
                } else {
                    permissionsViewModel.onAction(PermissionAction.RequestCameraPermission)
                }
            },
        )

        PermissionsContent(
            permissionsState = permissionState,
            cameraPermissionState = cameraPermissionState,
            galleryPermissionState = galleryPermissionState,
            onAction = permissionsViewModel::onAction,
        )

        // The host is remembered so the same instance survives recomposition. ContentPanel shows
        // it, and the too-small-image branch below posts to it.
        val snackbarMessage = remember {
            SnackbarHostState()
        }

        ContentPanel(
            snackbarHostState = snackbarMessage,
        )

        // showSnackbar suspends until the snackbar is dismissed, so it runs in this
        // composition-bound scope. Its job is cancelled when the screen leaves composition.
        val scope = rememberCoroutineScope()
        CollectEffects(viewModel.processor.events) { result ->
            when (result) {
                CaptureEvent.CloseScreen -> {
                    navController.popBackStack()
                }

                is CaptureEvent.OpenCropImage -> {
                    // The crop screen gets the file, source and collection id from the event. This
                    // screen stays on the back stack, unlike with the identification route below.
                    navController.navigate(
                        CropMushroomImageRoute.route.buildRoute(
                            CropMushroomImageArgs(
                                imageFile = result.file,
                                source = result.source,
                                collectionLocalIdToAdd = result.collectionLocalId,
                            ),
                        ),
                    )
                }

                is CaptureEvent.OpenSubs -> {
                    navController.navigate(
                        DynamicSubscriptionDestination.DESTINATION
                            .buildRoute(result.source),
                    )
                }

                is CaptureEvent.OpenIdentificationResult -> {
                    navController.navigate(
                        IdentificationResultArgs2.identificationResult.buildRoute(
                            IdentificationResultArgs(
                                croppedImageFile = result.croppedImageFile,
                                originalImageFile = result.originalImageFile,
                                source = result.source,
                                collectionLocalIdToAdd = result.collectionLocalId,
                                testError = result.testError,
                            ),
                        ),
                    ) {
                        // The capture route is removed inclusively, so pressing back on the result
                        // screen skips this screen.
                        popUpTo(CaptureMushroomRoute.route.routePattern()) {
                            inclusive = true
                        }
                    }
                }

                CaptureEvent.PickImageFromGallery -> {
                    // The check is strictly greater than. On API 33 itself the gallery permission
                    // status still decides, while on API 34 and above the picker opens without it.
                    // Without a grant, the permissions view model is asked to request it.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU ||
                        galleryPermissionState.status.isGranted
                    ) {
                        uriSelectedLauncher.launch("image/*")
                    } else {
                        permissionsViewModel.onAction(
                            PermissionAction.RequestGalleryPermission,
                        )
                    }
                }

                CaptureEvent.ShowImageTooSmallSnackbar -> {
                    // context.getString is read when the event arrives, so the message follows the
                    // current locale.
                    scope.launch {
                        snackbarMessage.showSnackbar(
                            message = context.getString(R.string.shooting_error),
                        )
                    }
                }
            }
        }

        // The system dialog is launched only when the permission is not yet granted. A repeated
        // event for a permission that is already granted does nothing.
        CollectEffects(permissionsViewModel.stateHolder.events) { event ->
            if (event == PermissionsEvent.CameraPermissionEvent) {
                val cameraPermission = cameraPermissionState.status
                if (!cameraPermission.isGranted) {
                    cameraPermissionState.launchPermissionRequest()
                }
            } else if (event == PermissionsEvent.GalleryPermissionEvent) {
                val galleryPermission = galleryPermissionState.status
                if (!galleryPermission.isGranted) {
                    galleryPermissionState.launchPermissionRequest()
                }
            }
        }

        // The effect is keyed on the remembered permission state object. It runs when the screen
        // enters composition and reports the status at that moment, and it does not re-run when
        // the status changes later.
        LaunchedEffect(cameraPermissionState) {
            val permission = cameraPermissionState.status
            // Pass the current camera permission status to the permissions state
            permissionsViewModel.onAction(
                PermissionAction.CameraPermissionStateChanged(permission),
            )
            // Tell the capture ViewModel whether the camera permission is granted
            viewModel.onAction(
                CameraAction.CameraPermissionUpdated(
                    permission.isGranted,
                ),
            )
        }

        // The same API rule as the gallery picker applies here. On API 34 and above, the capture
        // view model is told the gallery is usable even when the permission is not granted.
        LaunchedEffect(galleryPermissionState) {
            val permission = galleryPermissionState.status

            // Pass the current gallery permission status to the permissions state
            permissionsViewModel.onAction(
                PermissionAction.GalleryPermissionStateChanged(permission),
            )

            // Tell the capture ViewModel whether the gallery can be used
            viewModel.onAction(
                CameraAction.GalleryPermissionUpdated(
                    Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU ||
                        permission.isGranted,
                ),
            )
        }

        // This block only ever pushes a grant. A permission revoked while the screen was paused is
        // not reported here, and both view models keep their previous status.
        OnLifecycleEvent { event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                // Update camera permission state when app comes to foreground
                val cameraGranted = context.checkSelfPermission(
                    Manifest.permission.CAMERA,
                ) == PackageManager.PERMISSION_GRANTED
                if (cameraGranted) {
                    permissionsViewModel.onAction(
                        PermissionAction.CameraPermissionStateChanged(PermissionStatus.Granted),
                    )
                    viewModel.onAction(CameraAction.CameraPermissionUpdated(true))
                }
                // Update gallery permission state when app comes to foreground
                val galleryGranted = context.checkSelfPermission(
                    GalleryPermission.permission,
                ) == PackageManager.PERMISSION_GRANTED
                if (galleryGranted) {
                    permissionsViewModel.onAction(
                        PermissionAction.GalleryPermissionStateChanged(PermissionStatus.Granted),
                    )
                    viewModel.onAction(CameraAction.GalleryPermissionUpdated(true))
                }
            }
        }

        // The effect re-runs whenever the capturedImage value changes. A null value sends nothing,
        // so the first composition without a result is a no-op.
        LaunchedEffect(capturedImage) {
            if (capturedImage != null) {
                viewModel.onAction(CameraAction.PermissionResult(capturedImage))
            }
        }

        // This intercepts the system back press, so back sends ClearErrorAction and does not pop
        // the screen. The screen closes only when the view model emits CloseScreen.
        BackHandler {
            viewModel.onAction(CameraAction.ClearErrorAction)
        }
    }
}
