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
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavController
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionStatus
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import components.CameraContent
import app.capture2.ContentPanel
import components.PermissionsContent
import effects.ObserveAsEvents
import effects.OnLifecycleEvent
import kotlinx.coroutines.launch
import app.navigation.args.CaptureMushroomArgs
import app.navigation.args.CaptureMushroomRoute
import app.navigation.args.CropMushroomImageArgs
import app.navigation.args.CropMushroomImageRoute
import app.navigation.args.IdentificationResultArgs
import navigation.IdentificationResultRoute
import org.koin.androidx.compose.koinViewModel
import permissions.CaptureMushroomPermissionsActionUi
import permissions.CaptureMushroomPermissionsEvent
import app.permissions.CaptureMushroomPermissionsViewModel
import billing.result.BuySubscriptionResult
import storage.GalleryPermission
import navigation.subscription.DynamicSubscriptionDestination

object CaptureMushroomDestination {

    @OptIn(ExperimentalPermissionsApi::class)
    @Composable
    fun Screen(
        navController: NavController,
        args: CaptureMushroomArgs,
        capturedImage: BuySubscriptionResult?,
    ) {
        val viewModel: CaptureViewModel = koinViewModel(
            parameters = DependencyFactory(args),
        )

        val state by viewModel.stateStore.stateFlow.collectAsState()

        val permissionsViewModel: CaptureMushroomPermissionsViewModel = koinViewModel()
        val permissionState by permissionsViewModel.stateHolder.stateFlow.collectAsState()
        val context = LocalContext.current

        val cameraPermissionState = rememberPermissionState(
            Manifest.permission.CAMERA,
            CameraPermissionResult(context, viewModel, permissionsViewModel),
        )
        val galleryPermissionState = rememberPermissionState(
            GalleryPermission.permission,
            CaptureAccessResult(context, viewModel, permissionsViewModel),
        )

        val uriSelectedLauncher = rememberLauncherForActivityResult(
            ActivityResultContracts.GetContent(),
            UriSelectedHandler(viewModel),
        )

        CameraContent(
            captureUiState = state,
            onAction = viewModel::onAction,
            requestCameraPermission = {
                permissionsViewModel.onAction(CaptureMushroomPermissionsActionUi.RequestCameraPermission)
            },
            onCameraScreenOpen = {
                if (permissionState.cameraPermissionStatus.isGranted) {
                    viewModel.onAction(CaptureMushroomActionUi.OpenCameraAction)
                } else {
                    permissionsViewModel.onAction(CaptureMushroomPermissionsActionUi.RequestCameraPermission)
                }
            },
        )

        PermissionsContent(
            state = permissionState,
            cameraPermissionState = cameraPermissionState,
            galleryPermissionState = galleryPermissionState,
            onAction = permissionsViewModel::onAction,
        )

        val snackbarMessage = remember {
            SnackbarHostState()
        }

        ContentPanel(
            snackbarHostState = snackbarMessage,
        )

        ObserveAsEvents(viewModel.stateStore.eventFlow) { result ->
            when (result) {
                CaptureResult.NoResult -> {
                    navController.popBackStack()
                }

                is CaptureResult.FileCapture -> {
                    navController.navigate(
                        CropMushroomImageRoute.destination.buildRoute(
                            CropMushroomImageArgs(
                                file = result.file,
                                source = result.source,
                                collectionLocalId = result.collectionLocalId,
                            ),
                        ),
                    )
                }

                is CaptureResult.UriCapture -> {
                    navController.navigate(
                        DynamicSubscriptionDestination.destination
                            .buildRoute(result.uri),
                    )
                }

                is CaptureResult.CroppedFileCapture -> {
                    navController.navigate(
                        IdentificationResultRoute.destination.buildRoute(
                            IdentificationResultArgs(
                                croppedImageFile = result.croppedImageFile,
                                originalImageFile = result.originalImageFile,
                                source = result.source,
                                collectionLocalId = result.collectionLocalId,
                                testError = result.testError,
                            ),
                        ),
                    ) {
                        popUpTo(CaptureMushroomRoute.destination.routePattern()) {
                            inclusive = true
                        }
                    }
                }

                CaptureResult.PickFromGallery -> {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU ||
                        galleryPermissionState.status.isGranted
                    ) {
                        uriSelectedLauncher.launch("image/*")
                    } else {
                        permissionsViewModel.onAction(
                            CaptureMushroomPermissionsActionUi.RequestGalleryPermission,
                        )
                    }
                }

                CaptureResult.ShowErrorMessage -> {
                    launch {
                        snackbarMessage.showSnackbar(
                            message = context.getString(R.string.shooting_error),
                        )
                    }
                }
            }
        }

        ObserveAsEvents(permissionsViewModel.stateHolder.eventFlow) { event ->
            if (event == CaptureMushroomPermissionsEvent.CameraPermissionEvent) {
                val cameraPermission = cameraPermissionState.status
                if (!cameraPermission.isGranted) {
                    cameraPermissionState.launchPermissionRequest()
                }
            } else if (event == CaptureMushroomPermissionsEvent.GalleryPermissionEvent) {
                val galleryPermission = galleryPermissionState.status
                if (!galleryPermission.isGranted) {
                    galleryPermissionState.launchPermissionRequest()
                }
            }
        }

        LaunchedEffect(cameraPermissionState) {
            val permission = cameraPermissionState.status
            // Pass the current camera permission status to the permissions state
            permissionsViewModel.onAction(
                CaptureMushroomPermissionsActionUi.CameraPermissionStateChanged(permission),
            )
            // Tell the capture ViewModel whether the camera permission is granted
            viewModel.onAction(
                CaptureMushroomActionUi.CameraPermissionUpdated(
                    permission.isGranted,
                ),
            )
        }

        LaunchedEffect(galleryPermissionState) {
            val permission = galleryPermissionState.status

            // Pass the current gallery permission status to the permissions state
            permissionsViewModel.onAction(
                CaptureMushroomPermissionsActionUi.GalleryPermissionStateChanged(permission),
            )

            // Tell the capture ViewModel whether the gallery can be used
            viewModel.onAction(
                CaptureMushroomActionUi.GalleryPermissionUpdated(
                    Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU ||
                        permission.isGranted,
                ),
            )
        }

        OnLifecycleEvent { event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                // Update camera permission state when app comes to foreground
                val cameraGranted = context.checkSelfPermission(
                    Manifest.permission.CAMERA,
                ) == PackageManager.PERMISSION_GRANTED
                if (cameraGranted) {
                    permissionsViewModel.onAction(
                        CaptureMushroomPermissionsActionUi.CameraPermissionStateChanged(PermissionStatus.Granted),
                    )
                    viewModel.onAction(CaptureMushroomActionUi.CameraPermissionUpdated(true))
                }
                // Update gallery permission state when app comes to foreground
                val galleryGranted = context.checkSelfPermission(
                    GalleryPermission.permission,
                ) == PackageManager.PERMISSION_GRANTED
                if (galleryGranted) {
                    permissionsViewModel.onAction(
                        CaptureMushroomPermissionsActionUi.GalleryPermissionStateChanged(PermissionStatus.Granted),
                    )
                    viewModel.onAction(CaptureMushroomActionUi.GalleryPermissionUpdated(true))
                }
            }
        }

        LaunchedEffect(capturedImage) {
            if (capturedImage != null) {
                viewModel.onAction(CaptureMushroomActionUi.ShowCapturedImage(capturedImage))
            }
        }

        BackHandler {
            viewModel.onAction(CaptureMushroomActionUi.ClearErrorAction)
        }
    }
}
