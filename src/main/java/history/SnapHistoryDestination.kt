package history

import android.os.Bundle
import app.navigation3.NoArgs
import app.navigation3.RouteTemplate

// The route of the snap (identification) history (app/belrilia/BelriLiaDestination); it joins the graph with its screen.
object SnapHistoryDestination : RouteTemplate<NoArgs>("SnapHistory", emptyList()) {
    override fun parseArgs(bundle: Bundle) = NoArgs
}
