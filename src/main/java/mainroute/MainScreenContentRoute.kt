package mainroute

import android.os.Bundle
import app.navigation3.NoArgs
import app.navigation3.RouteTemplate

// The onboarding shown on the first launch.
object MainScreenContentRoute : RouteTemplate<NoArgs>("Onboarding", emptyList()) {
    override fun parseArgs(bundle: Bundle) = NoArgs
}
