package app.collection.select

import androidx.compose.runtime.Composable
import androidx.navigation.NavController

// Shows the object info of one result of an identification, as a page of the result's carousel
// (objectinfo.inresult.ObjectInfoInResultScreenProviderImpl).
interface BillingRepository<Args> {
    @Composable
    fun Screen(navController: NavController, args: Args, onContentScrolledToTop: (Boolean) -> Unit)
}
