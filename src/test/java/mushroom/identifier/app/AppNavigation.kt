package mushroom.identifier.app

import androidx.activity.ComponentActivity
import androidx.arch.core.internal.SafeIterableMap
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleRegistry
import androidx.navigation.NavController

// The app's own NavController (the NavHost of app/navigation/editprofile/EditProfileGraph), found among the
// observers of the activity's lifecycle: a NavController watches the lifecycle of the host it is set on.
fun ComponentActivity.appNavController(): NavController {
    // LifecycleRegistry's private field; a lifecycle release that renames it breaks this lookup
    val observers = LifecycleRegistry::class.java.getDeclaredField("observerMap").apply { isAccessible = true }
        .get(lifecycle) as SafeIterableMap<*, *>
    // first() throws when no observer holds a NavController, as before the NavHost is set on the
    // activity
    return observers.asSequence().mapNotNull { (observer, _) -> (observer as LifecycleObserver).navController() }.first()
}

// the observer is NavControllerImpl's lambda: it holds the NavControllerImpl, which holds its NavController
private fun Any.navController(): NavController? = javaClass.declaredFields.asSequence()
    .map { field -> field.apply { isAccessible = true }.get(this) }
    .filter { it?.javaClass?.name == "androidx.navigation.internal.NavControllerImpl" }
    .map { impl -> impl!!.javaClass.getDeclaredField("navController").apply { isAccessible = true }.get(impl) as NavController }
    .firstOrNull()
