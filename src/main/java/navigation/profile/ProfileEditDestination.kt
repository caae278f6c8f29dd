package navigation.profile

import android.os.Bundle
import androidx.navigation.NamedNavArgument
import app.navigation3.NoArgs
import app.navigation3.RouteTemplate

// The edit profile screen: the user's name and email, and the deletion of the account (account/ui/edit).
class ProfileEditDestination(
    route: String,
    navArguments: List<NamedNavArgument>,
) : RouteTemplate<NoArgs>(route, navArguments) {
    override fun parseArgs(bundle: Bundle) = NoArgs

    companion object {
        val DESTINATION = ProfileEditDestination("EditProfile", emptyList())
    }
}
