/*
 * Composes a collapsing toolbar space for one collection. It packs change flags for the name, the
 * collection and toolbarState, derives collapsed from toolbarState through rememberCollapsed, and
 * passes CollapsingToolbarSpace a body. That body hands the collection's previews and count to
 * PreviewSection under a Kind chosen by subtype, then wraps FadeLabelContent in
 * AnimatedFadeVisibility, which is visible while not collapsed. A restart scope replays the whole
 * call with the same arguments.
 */
package app.banner

import androidx.compose.foundation.layout.f_2
import androidx.compose.foundation.layout.g_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.animation.AnimatedFadeVisibility
import previews.PreviewSet
import app.items.Kind
import app.items.PreviewSection
import app.toolbar.ToolbarState
import app.ui.toolbar.CollapsingToolbarSpace
import app.ui.toolbar.rememberCollapsed

fun CollectionToolbar(
    collectionName: String,
    collection: PreviewSet,
    toolbarState: ToolbarState,
    composer: Composer,
    changed: Int
) {
    val restartComposer = composer.startRestartGroup(-526285759)
    var dirty: Int
    // The slots are collectionName bits 1–3, collection 0x10–0x30 and toolbarState 0x80–0x180.
    // There are no defaults, so a slot the caller left at 0 is filled by comparing against the
    // remembered value.
    if ((changed and 0xe) == 0) {
        dirty = (if (restartComposer.changed(collectionName)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x70) == 0) {
        dirty = dirty or if (restartComposer.changed(collection)) 32 else 16
    }
    if ((changed and 0x380) == 0) {
        dirty = dirty or if (restartComposer.changed(toolbarState)) 256 else 128
    }
    if ((dirty and 0x2db) == 0x92 && restartComposer.skipping) {
        restartComposer.skipToGroupEnd()
    } else {
        // toolbarState's slot is moved down to slot 0: 0x100 (changed) shr 6 and 0xe gives 4.
        val collapsed = rememberCollapsed(toolbarState, restartComposer, dirty shr 6 and 0xe, 1)
        // The flags move toolbarState's slot up to bits 10–12, its fourth-argument position, for
        // example 0x80 shl 3 = 0x400.
        CollapsingToolbarSpace(
            null,
            300,
            0.0f,
            toolbarState,
            B0.b_2.b(
                restartComposer,
                -1974078146,
                { space: e0.j_2, spaceComposer: Composer, spaceChanged: Int ->
                    val spaceDirty = if ((spaceChanged and 0xe) == 0) {
                        spaceChanged or if (spaceComposer.changed(space)) 4 else 2
                    } else {
                        spaceChanged
                    }
                    // The body skips when the masked spaceDirty is 18, for example spaceChanged
                    // 0x12 while the composer is skipping.
                    if ((spaceDirty and 0x5b) == 18 && spaceComposer.skipping) {
                        spaceComposer.skipToGroupEnd()
                    } else {
                        val previewModifier = space.h(g_2.i(Modifier, 190, 140), F0.c_2(0.0f, 0.15f))
                        // With no else branch, this when compiles only while it covers every
                        // PreviewSet subtype, so a new subtype must be mapped here.
                        val kind = when (collection) {
                            is PreviewSet.Saved -> Kind.SAVED
                            is PreviewSet.User -> Kind.USER
                        }
                        PreviewSection(
                            kind,
                            collection.getPreviews(),
                            collection.getCount(),
                            previewModifier,
                            null,
                            spaceComposer,
                            64,
                            16
                        )
                        val labelModifier = space.h(f_2.f(g_2.a, 16), F0.b_2.a_2.h)
                        // true is passed only while collapsed.value is false.
                        AnimatedFadeVisibility(
                            !collapsed.value,
                            labelModifier,
                            null,
                            null,
                            null,
                            B0.b_2.b(
                                spaceComposer,
                                -1032497206,
                                FadeLabelContent(collectionName, collection)
                            ),
                            spaceComposer,
                            196608,
                            28
                        )
                    }
                }
            ),
            restartComposer,
            dirty shl 3 and 0x1c00 or 0x6030,
            5
        )
    }
    // The scope uses the original changed value, not dirty, with bit 0 set before oe.b_2.c.
    restartComposer.endRestartGroup()?.updateScope { scopeComposer, _ ->
        CollectionToolbar(collectionName, collection, toolbarState, scopeComposer, oe.b_2.c(changed or 1))
    }
}
