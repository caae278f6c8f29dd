/*
 * Shows an extended floating action button whose click calls navigateBack on the Analytics object
 * read from LocalViewModelProvider, then sends AddCollectionBtnClicked. The caller's flags and the
 * composer's own equality checks merge into one flag word, and that word decides between composing
 * the button and skipping the group. ActionContentLambda is registered as the restart callback and
 * carries the same arguments.
 */
package ui.actionbutton

import L0.v_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.galvetia.MyMushroomsTabAction
import app.ui2.AppThemeColors
import app.fab.ExtendedFloatingActionButton
import di2.LocalViewModelProvider

fun ActionContent(
    changed: Int,
    changed1: Int,
    composer: Composer,
    modifier: Modifier,
    onAction: (MyMushroomsTabAction) -> Unit,
    enabled: Boolean,
) {
    val composerStartRestartGroup = composer.startRestartGroup(-1391413545)

    // Flags telling which arguments changed since the last composition
    val modifier1 =
        if (changed1 and 1 != 0) {
            changed or 6
        } else if (changed and 14 == 0) {
            val enabledState =
                enabled

            (if (composerStartRestartGroup.changed(enabledState)) 4 else 2) or changed
        } else {
            changed
        }
    val modifier2 =
        if (changed1 and 2 != 0) {
            modifier1 or 48
        } else if (changed and 112 == 0) {
            modifier1 or (if (composerStartRestartGroup.changedInstance(onAction)) 32 else 16)
        } else {
            modifier1
        }
    val modifier3 =
        if (changed1 and 4 != 0) {
            modifier2 or 384
        } else if (changed and 896 == 0) {
            modifier2 or (if (composerStartRestartGroup.changed(modifier)) 256 else 128)
        } else {
            modifier2
        }

    var modifier4 = modifier

    // 146 is 2 + 16 + 128, the value each slot takes when its check reports same. Bit 1 falls
    // inside mask 731, and ActionContentLambda sets it on every restart, so a restart always runs
    // the body.
    if (modifier3 and 731 != 146 || !composerStartRestartGroup.skipping) {
        // Bit 4 of changed1 marks modifier as left out. Bare Modifier then replaces it, both here
        // and in the restart callback.
        if (changed1 and 4 != 0) {
            modifier4 = Modifier
        }

        val viewModel = composerStartRestartGroup.consume(LocalViewModelProvider)

        // Shifting by 27 moves enabled's slot (mask 14) into mask 1879048192 of the callee's
        // flags. For example, a changed enabled has slot value 4, which becomes 536870912.
        ExtendedFloatingActionButton(
            DismissLambda(onAction, viewModel),
            androidx.compose.foundation.layout.g_2.c(modifier4, 54f),
            null,
            null,
            AppThemeColors.actionButtonColor,
            v_2.c,
            null,
            ComposableSingletons.lambda1,
            ComposableSingletons.lambda2,
            enabled,
            false,
            composerStartRestartGroup,
            ((modifier3 shl 27) and 1879048192) or 113442816,
            0,
            1100,
        )
    } else {
        composerStartRestartGroup.skipToGroupEnd()
    }

    val endRestartGroup =
        composerStartRestartGroup.endRestartGroup() ?: return

    endRestartGroup.updateScope(
        block = ActionContentLambda(changed, changed1, modifier4, onAction, enabled),
    )
}
