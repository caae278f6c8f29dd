package main

import android.os.Bundle
import app.navigation3.NoArgs
import app.navigation3.RouteTemplate

// The main screen, with the Home and My Mushrooms tabs.
object MainScreenRoute : RouteTemplate<NoArgs>("Main", emptyList()) {
    override fun parseArgs(bundle: Bundle) = NoArgs
}
