package account

import android.os.Bundle
import app.navigation3.NoArgs
import app.navigation3.RouteTemplate

// The account screen: the user, the premium plate, the settings and the links (account/ui/AccountDestination).
object AccountSettingsDestination : RouteTemplate<NoArgs>("Account", emptyList()) {
    override fun parseArgs(bundle: Bundle) = NoArgs
}
