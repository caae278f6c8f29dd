// The hosts this build runs without (Google Play's billing service, Google sign-in, the camera), each replaced by its stand-in
// of stubs/: the app's module tree loads these last, so that they take the place of the app's own clients.
import camera.cameraStandInModule
import googlesignin.googleSignInStandInModule
import playbilling.playBillingStandInModule

val hostStandInModules = listOf(playBillingStandInModule, googleSignInStandInModule, cameraStandInModule)
