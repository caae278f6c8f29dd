/*
 * Composes a row through p0.L2_2.a inside a restart group. It packs change flags for modifier,
 * enabled and onAction, and skips when none of them changed. Otherwise it fills in defaults and
 * passes a body built from BannerActionRow(onAction, enabled). The ActionRowLambda registered at
 * the end replays the call on recomposition.
 */
package app.banner

import androidx.compose.foundation.layout.g_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.collection.ui.CollectionEvent
import kotlin.Unit
import kotlin.jvm.functions.Function1

fun ActionRow(
    changed: Int,
    defaults: Int,
    composer: Composer,
    modifier: Modifier?,
    onAction: Function1<CollectionEvent, Unit>,
    enabled: Boolean
) {
    val restartComposer = composer.startRestartGroup(1877558211)
    // A defaults value of 1 marks modifier as omitted, 2 marks enabled and 4 marks onAction.
    val modifierDefault = defaults and 1
    // Bit flags recording which arguments changed since the last composition
    var dirty: Int
    var currentModifier = modifier
    var currentEnabled = enabled
    if (modifierDefault != 0) {
        // Each argument owns three bits, where 2 means unchanged, 4 changed and 6 static: modifier
        // uses 0x2–0x6, enabled 0x10–0x30 and onAction 0x80–0x180.
        dirty = changed or 6
    } else if ((changed and 0xe) == 0) {
        dirty = changed or if (restartComposer.changed(currentModifier)) 4 else 2
    } else {
        dirty = changed
    }
    val enabledDefault = defaults and 2
    if (enabledDefault != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x70) == 0) {
        dirty = dirty or if (restartComposer.changed(enabled)) 0x20 else 0x10
    }
    if ((defaults and 4) != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x380) == 0) {
        dirty = dirty or if (restartComposer.changedInstance(onAction)) 0x100 else 0x80
    }
    // A dirty value of 0x92, or the all-static 0x1b6, skips; 0x94, with modifier changed,
    // recomposes.
    if ((dirty and 0x2db) == 0x92 && restartComposer.skipping) {
        restartComposer.skipToGroupEnd()
    } else {
        if (modifierDefault != 0) {
            currentModifier = Modifier
        }
        if (enabledDefault != 0) {
            currentEnabled = true
        }
        // A null modifier throws here when defaults value 1 is clear.
        p0.L2_2.a(
            currentModifier!!.then(g_2.a),
            null,
            L0.x_2.c(4293979856L),
            0L,
            null,
            12,
            B0.b_2.b(restartComposer, -1117319929, BannerActionRow(onAction, currentEnabled)),
            restartComposer,
            1769856,
            26
        )
    }
    restartComposer.endRestartGroup()
        ?.updateScope(ActionRowLambda(changed, defaults, currentModifier, onAction, currentEnabled))
}
