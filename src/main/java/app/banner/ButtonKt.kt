/*
 * Composes a button by forwarding onClick, a g_2.c-wrapped modifier, AppColors.buttonColor and the
 * two IconSingletons lambdas to ActionButton. Change flags decide whether to skip. Only modifier
 * is replaced with Modifier when defaulted, and a ButtonLambda restart scope replays the call.
 */
package app.banner

import androidx.compose.foundation.layout.g_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.ui.components.ActionButton
import app.ui.theme.AppColors
import kotlin.Unit
import kotlin.jvm.functions.Function0

fun Button(
    changed: Int,
    defaults: Int,
    composer: Composer,
    modifier: Modifier?,
    onClick: Function0<Unit>,
    enabled: Boolean
) {
    val restartComposer = composer.startRestartGroup(-1501763864)
    // The slot order differs from ActionRow: enabled uses bits 1–3 (defaults value 1), onClick
    // 0x10–0x30 (value 2) and modifier 0x80–0x180 (value 4); enabled keeps the caller's value even
    // when defaulted.
    val dirtyEnabled = if ((defaults and 1) != 0) {
        changed or 6
    } else if ((changed and 0xe) == 0) {
        changed or if (restartComposer.changed(enabled)) 4 else 2
    } else {
        changed
    }
    val dirtyClick = if ((defaults and 2) != 0) {
        dirtyEnabled or 0x30
    } else if ((changed and 0x70) == 0) {
        dirtyEnabled or if (restartComposer.changedInstance(onClick)) 32 else 16
    } else {
        dirtyEnabled
    }
    val dirty: Int
    var currentModifier: Modifier?
    if ((defaults and 4) != 0) {
        dirty = dirtyClick or 0x180
        currentModifier = modifier
    } else if ((changed and 0x380) == 0) {
        dirty = dirtyClick or if (restartComposer.changed(modifier)) 0x100 else 0x80
        currentModifier = modifier
    } else {
        dirty = dirtyClick
        currentModifier = modifier
    }
    if ((dirty and 0x2db) == 0x92 && restartComposer.skipping) {
        restartComposer.skipToGroupEnd()
    } else {
        if ((defaults and 4) != 0) {
            currentModifier = Modifier
        }
        // ActionButton's flags move onClick's slot down to slot 0 and enabled's slot up to bits
        // 28–30, for example dirty 0x92 gives 0x2 | 0x6c30000 | 0x10000000.
        ActionButton(
            onClick, g_2.c(currentModifier, 54), null, null, AppColors.buttonColor, L0.v_2.c, null,
            IconSingletons.iconLambda, IconSingletons.labelLambda, enabled, false, restartComposer,
            dirty shr 3 and 0xe or 0x6c30000 or (dirty shl 27 and 0x70000000), 0, 1100
        )
    }
    // After a defaulted run, the scope captures Modifier rather than the caller's value.
    restartComposer.endRestartGroup()
        ?.updateScope(ButtonLambda(changed, defaults, currentModifier, onClick, enabled))
}
