/*
 * Composes the collections tab from MyMushroomsTabState. a2_2.b receives three composable lambdas,
 * which show ActionButton, ActionContent and a PreviewList of state.collections. A name dialog is
 * added while showAddCollectionDialog is set. One list state, and an expanded flag built from it,
 * are shared by all three lambdas: ActionContent gets expanded.value as enabled, and ActionButton
 * gets its negation. Every user event leaves through onAction, wrapped in callbacks that stay
 * remembered until onAction changes.
 */
package ui.actionbutton

import L0.v_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.items.DialogMode
import app.items.MushroomsCollectionNameDialog
import app.items.PreviewList
import app.galvetia.MyMushroomsTabAction
import app.galvetia.MyMushroomsTabState
import e0.f0_2
import g0.T_2
import p0.a2_2
import previews.PreviewSet
import scrolling.rememberExpandedState

fun Screen(
    state: MyMushroomsTabState,
    onAction: (MyMushroomsTabAction) -> Unit,
    composer: Composer,
    n: Int,
) {
    val composerStartRestartGroup = composer.startRestartGroup(-1016333423)

    val modifier = n
    // Slot for state (mask 14): if the caller left it 0, changed(state) fills in 4 for changed or
    // 2 for same. Otherwise the caller's bits stand.
    val modifier1 =
        (if (modifier and 14 == 0) {
            if (composerStartRestartGroup.changed(state)) 4 else 2
        } else {
            0
        }) or modifier

    // Works the same way for onAction under mask 112, but compares instance identity: 32 for a new
    // lambda, 16 for the same one.
    val modifier2: Int =
        (if (modifier and 112 == 0) {
            if (composerStartRestartGroup.changedInstance(onAction)) 32 else 16
        } else {
            0
        }) or modifier1

    // Mask 91 covers bit 1 and both slots, and 18 means both slots reported same. For example, n =
    // 0 with unchanged state and onAction gives 2 + 16 = 18, so the body is skipped if the
    // composer allows it.
    if ((modifier2 and 91) != 18 || !composerStartRestartGroup.skipping) {

        val listState = T_2.a(composerStartRestartGroup)
        // expanded is built from the same listState that PreviewList receives below.
        val expanded = rememberExpandedState(listState, composerStartRestartGroup)

        a2_2.b(
            null,
            null,
            B0.b_2.b(
                composerStartRestartGroup,
                -1005562324,
                { composer2: Composer, i: Int ->
                    if ((i and 11) != 2 || !composer2.skipping) {
                        // Receives the negation of expanded.value, the opposite of what
                        // ActionContent gets.
                        ActionButton(0, 2, composer2, null, onAction, !expanded.value)
                    } else {
                        composer2.skipToGroupEnd()
                    }
                },
            ),
            null,
            null,
            B0.b_2.b(
                composerStartRestartGroup,
                2110408137,
                { composer2: Composer, i: Int ->
                    if ((i and 11) != 2 || !composer2.skipping) {
                        // 384 fills the modifier slot of changed, so ActionContent skips its own
                        // changed(modifier) check. changed1 = 0 means no argument is treated as
                        // left out.
                        ActionContent(
                            384,
                            0,
                            composer2,
                            androidx.compose.foundation.layout.e_2.c(Modifier, 0f, -30f, 1),
                            onAction,
                            expanded.value,
                        )
                    } else {
                        composer2.skipToGroupEnd()
                    }
                },
            ),
            0,
            false,
            null,
            false,
            null,
            0f,
            0L,
            0L,
            0L,
            v_2.f,
            0L,
            B0.b_2.b(
                composerStartRestartGroup,
                281318163,
                { innerPadding: f0_2, composer2: Composer, i: Int ->
                    val dirty =
                        if (i and 14 == 0) {
                            i or (if (composer2.changed(innerPadding)) 4 else 2)
                        } else {
                            i
                        }
                    if ((dirty and 91) != 18 || !composer2.skipping) {
                        val contentModifier =
                            androidx.compose.foundation.layout.f_2.e(
                                androidx.compose.foundation.layout.g_2.b(Modifier, 1f),
                                innerPadding,
                            )

                        // The group keeps one ItemClickLambda per onAction, so PreviewList gets
                        // the same callback instance until onAction changes. The cast below holds
                        // because nothing else is stored in this slot.
                        composer2.startReplaceableGroup(-1707001844)
                        val onActionChanged = composer2.changed(onAction)
                        var onItemClicked = composer2.rememberedValue()
                        if (onActionChanged || onItemClicked === Composer.Empty) {
                            onItemClicked = ItemClickLambda(onAction)
                            composer2.updateRememberedValue(onItemClicked)
                        }
                        composer2.endReplaceableGroup()

                        PreviewList(
                            state.collections,
                            onItemClicked as (PreviewSet) -> Unit,
                            listState,
                            null,
                            contentModifier,
                            composer2,
                            8,
                            8,
                        )
                    } else {
                        composer2.skipToGroupEnd()
                    }
                },
            ),
            composerStartRestartGroup,
            196992,
            12779520,
            98267,
        )

        // When the flag turns false, these groups leave the composition, so reopening the dialog
        // builds both callbacks afresh.
        if (state.showAddCollectionDialog) {
            val addCollectionMode = DialogMode.CREATE_NEW

            composerStartRestartGroup.startReplaceableGroup(127296622)
            // Reuses Screen's own flag for onAction instead of calling changed again: 32 means the
            // caller reported, or changedInstance found, a new instance.
            val onActionChanged = (modifier2 and 112) == 32

            var dismissValue = composerStartRestartGroup.rememberedValue()
            if (onActionChanged || dismissValue === Composer.Empty) {
                dismissValue = {
                    onAction(MyMushroomsTabAction.AddCollectionDialogDismissed(null))
                }
                composerStartRestartGroup.updateRememberedValue(dismissValue)
            }
            val onDismiss = dismissValue as () -> Unit
            composerStartRestartGroup.endReplaceableGroup()

            composerStartRestartGroup.startReplaceableGroup(127296719)
            val onActionChanged2 = (modifier2 and 112) == 32

            var proceedValue = composerStartRestartGroup.rememberedValue()
            if (onActionChanged2 || proceedValue === Composer.Empty) {
                // Confirming and dismissing both send AddCollectionDialogDismissed. A name marks a
                // confirm, and null marks a dismiss.
                proceedValue = { newName: String ->
                    onAction(MyMushroomsTabAction.AddCollectionDialogDismissed(newName))
                }
                composerStartRestartGroup.updateRememberedValue(proceedValue)
            }
            val onProceed = proceedValue as (String) -> Unit
            composerStartRestartGroup.endReplaceableGroup()

            MushroomsCollectionNameDialog(
                addCollectionMode,
                null,
                onDismiss,
                onProceed,
                composerStartRestartGroup,
                6,
                2,
            )
        }
    } else {
        composerStartRestartGroup.skipToGroupEnd()
    }

    val endRestartGroup =
        composerStartRestartGroup.endRestartGroup() ?: return

    // Re-invokes Screen with bit 1 of n set, which makes the skip test above fail.
    endRestartGroup.updateScope { composer2, _ ->
        Screen(state, onAction, composer2, updateChangedFlags(n or 1))
    }
}
