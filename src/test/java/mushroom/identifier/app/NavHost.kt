package mushroom.identifier.app

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.tooling.CompositionData
import androidx.compose.runtime.tooling.CompositionGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.navigation.NavHostController

// The app's NavHostController, remembered in the composition of the activity's content: a test opens with it the
// routes that no screen of the build opens yet.
fun navController(activity: Activity): NavHostController {
    val view = generateSequence(listOf<View>(activity.window.decorView)) { level -> level.filterIsInstance<ViewGroup>().flatMap { g -> (0 until g.childCount).map { g.getChildAt(it) } }.ifEmpty { null } }
        .flatten().first { it is ViewRootForTest }
    val composition = view.getTag(androidx.compose.ui.R.id.wrapped_composition_tag)
    val original = composition.javaClass.getDeclaredField("original").apply { isAccessible = true }.get(composition)
    val slots = original.javaClass.getDeclaredField("slotTable").apply { isAccessible = true }.get(original) as CompositionData
    fun find(groups: Iterable<CompositionGroup>): NavHostController? =
        groups.firstNotNullOfOrNull { g -> g.data.firstOrNull { it is NavHostController } as NavHostController? ?: find(g.compositionGroups) }
    return find(slots.compositionGroups) ?: error("no NavHostController in the composition")
}
