/*
 * Builds an item card: ItemsScreen shows a preview section for the set's previews and count, then
 * a title whose text is a fixed-id value for Saved sets or the set's name for User sets, clickable
 * through a lambda that calls onItemClick(set). Each parameter has a 3-bit slot in changed, and
 * defaultBits marks arguments that take defaults. SavedItemCard and TextItemCard fix the style to
 * Header or Text and shift their flags into ItemsScreen's slots. Each function sets a lambda on
 * the scope from Y() that calls it again with the same arguments.
 */
package app.items

import androidx.compose.ui.Modifier
import previews.PreviewSet
import app.ui2.AppThemeColors

fun ItemsScreen(
    set: PreviewSet,
    style: ItemStyle,
    onItemClick: (PreviewSet) -> Unit,
    modifier: Modifier,
    composer: t0.k_2,
    changed: Int,
    defaultBits: Int
) {
    val composerResult = composer.p(104512942)

    // The set slot is bits 1 to 3 (mask 14): a default bit forces 6, an empty slot becomes 4 when
    // composerResult.H(set) is true or 2 otherwise, e.g. changed 0 with H true gives 4, and a
    // nonzero slot is kept.
    val updatedChanged = when {
        defaultBits and 1 != 0 -> changed or 6
        changed and 14 == 0 -> changed or if (composerResult.H(set)) 4 else 2
        else -> changed
    }

    // Same rule for style in bits 4 to 6 (mask 112), using 48, 32 or 16.
    val newChanged = when {
        defaultBits and 2 != 0 -> updatedChanged or 48
        updatedChanged and 112 == 0 -> updatedChanged or if (composerResult.H(style)) 32 else 16
        else -> updatedChanged
    }

    // onItemClick uses bits 7 to 9 (mask 896) and is checked with k instead of H, giving 384, 256
    // or 128.
    val finalChanged = when {
        defaultBits and 4 != 0 -> newChanged or 384
        newChanged and 896 == 0 -> newChanged or if (composerResult.k(onItemClick)) 256 else 128
        else -> newChanged
    }

    // updatedModifier is the full flag word once the modifier slot, bits 10 to 12 (mask 7168),
    // gets 3072, 2048 or 1024.
    val updatedModifier = when {
        defaultBits and 8 != 0 -> finalChanged or 3072
        finalChanged and 7168 == 0 -> finalChanged or if (composerResult.H(modifier)) 2048 else 1024
        else -> finalChanged
    }

    var defaultModifier = modifier

    // 5851 keeps bit 0 and the low two bits of each of the four slots; it equals 1170 only when
    // every slot reads 2 there (2+16+128+1024) and bit 0 is clear, and only then, if s() is also
    // true, is the body replaced by w().
    if ((updatedModifier and 5851) == 1170 && composerResult.s()) {
        composerResult.w()
    } else {
        // Defaults bit 8 swaps in the bare Modifier, and this resolved value is what the restart
        // lambda captures.
        if (defaultBits and 8 != 0) {
            defaultModifier = Modifier
        }

        val columnStyle = e0.d_2.c
        val columnAlignment = F0.b_2.a_2.n

        composerResult.e(-483455358)
        val density = e0.o_2.a(columnStyle, columnAlignment, composerResult)
        composerResult.e(-1323940314)
        val densityKey = composerResult.P
        val parent = composerResult.P()

        val styleStrategy = a1.e_2.a_2.b_4
        val updatedStyle = Y0.w_2.a(defaultModifier)

        if (composerResult.a !is t0.e_2<*>) {
            Q6.a_2.g()
        }

        composerResult.r()
        // O chooses between u(styleStrategy) and A(); the two t0.u1_2.b calls then pass density
        // and parent with their matching a1.e_2.a_2 entries.
        if (composerResult.O) {
            composerResult.u(styleStrategy)
        } else {
            composerResult.A()
        }

        t0.u1_2.b(composerResult, density, a1.e_2.a_2.f_4)
        t0.u1_2.b(composerResult, parent, a1.e_2.a_2.e_4)

        val configBlock = a1.e_2.a_2.i

        // Y.b_2.a runs when O is set or the value from f() no longer equals densityKey.
        if (composerResult.O || composerResult.f() != densityKey) {
            Y.b_2.a(densityKey, composerResult, densityKey, configBlock)
        }

        Y.c_2.b(0, updatedStyle, t0.V0_2(composerResult), composerResult, 2058660585)

        val previews = set.previews
        val previewCount = set.count
        composerResult.e(-414042691)

        val isClickable = finalChanged and 896
        val combinedChange = finalChanged and 14

        // A new lambda is built when the onItemClick slot is 256 or the set slot is 4, e.g. a set
        // slot of 4 from a true H(set); otherwise the value from f() is reused.
        val shouldClick = isClickable == 256 || combinedChange == 4

        var onClickCallback = composerResult.f()
        val emptyValue = t0.k_2.a_2.a
        // emptyValue means nothing is stored yet, so the first pass always builds the lambda and
        // stores it with B.
        if (shouldClick || onClickCallback === emptyValue) {
            onClickCallback = { onItemClick(set) }
            composerResult.B(onClickCallback)
        }

        composerResult.U(false)

        // Moves the style slot down into bits 1 to 3 and adds 64: a style slot of 32 gives (32 shr
        // 3) and 14 = 4, then 68.
        val previewStyle = ((finalChanged shr 3) and 14) or 64

        PreviewComponents.PreviewSection(
            style = style,
            previewList = previews,
            count = previewCount,
            navigateUp = null,
            onItemClick = onClickCallback as () -> Unit,
            composer = composerResult,
            changedBits = previewStyle,
            defaultBits = 8
        )

        val paddingModifier = androidx.compose.foundation.layout.g_2.c(Modifier, 6f)
        e0.u0_2.a(paddingModifier, composerResult)

        val fillModifier = androidx.compose.foundation.layout.g_2.a

        composerResult.e(-414042464)

        // Uses the value from f() unless it is emptyValue, in which case G.f_2.b builds one;
        // either way it is cast to d0.m_2.
        val remembered = composerResult.f()
        val collectedState = if (remembered === emptyValue) {
            G.f_2.b(composerResult)
        } else {
            remembered
        }

        val collected = collectedState as d0.m_2
        composerResult.U(false)

        composerResult.e(-414042367)
        // Same test as shouldClick, for a second stored lambda that also calls onItemClick(set)
        // and goes into e_2.b.
        val shouldClickItem = combinedChange == 4 || isClickable == 256

        var clickItemCallback = composerResult.f()
        if (shouldClickItem || clickItemCallback === emptyValue) {
            clickItemCallback = { onItemClick(set) }
            composerResult.B(clickItemCallback)
        }

        composerResult.U(false)

        var liveData = androidx.compose.foundation.e_2.b(
            fillModifier,
            collected,
            null,
            false,
            null,
            clickItemCallback as () -> Unit,
            28
        )

        composerResult.e(-414042289)

        // Saved takes its text from f1.d_2.a with a fixed id; User uses its own name.
        val context = when (set) {
            is PreviewSet.Saved -> f1.d_2.a(2131689700, composerResult)
            is PreviewSet.User -> set.name
        }

        composerResult.U(false)

        val titleColor = AppThemeColors.textPrimary
        // headerId and headerScheme hold the same D6.g_2.f(16) value, passed in two argument
        // positions.
        val headerId = D6.g_2.f(16)
        val headerScheme = D6.g_2.f(16)

        p0.k3_2.b(
            context,
            liveData,
            titleColor,
            headerId,
            null,
            n1.q_2.i,
            null,
            0L,
            null,
            t1.i_2(3),
            headerScheme,
            2,
            false,
            1,
            0,
            null,
            null,
            composerResult,
            199680,
            3126,
            119248
        )

        val skipComposer = false
        val skipTargetComposable = false
        N.p_2.c(composerResult, skipComposer, true, skipTargetComposable, false)
    }

    val scope = composerResult.Y()

    // When Y() returns a scope, the lambda reruns ItemsScreen with bit 0 of changed set, passed
    // through oe.b_2.c, plus the resolved modifier.
    if (scope != null) {
        val restartModifier = defaultModifier
        scope.d = { restartComposer: t0.k_2, _: Int ->
            ItemsScreen(set, style, onItemClick, restartModifier, restartComposer, oe.b_2.c(changed or 1), defaultBits)
        }
    }
}

/**
 * Calls ItemsScreen with ItemStyle.Header; the modifier default is bit 4 because modifier is the
 * third parameter here.
 */
fun SavedItemCard(
    item: PreviewSet.Saved,
    onItemClick: (PreviewSet) -> Unit,
    modifier: Modifier,
    composer: t0.k_2,
    changed: Int,
    defaultBits: Int
) {
    val composerResult = composer.p(-17478618)

    val finalModifier = if (defaultBits and 4 != 0) Modifier else modifier
    val itemStyle = ItemStyle.Header

    // Shifts the caller's onItemClick slot (bits 4 to 6) and modifier slot (bits 7 to 9) up three
    // bits into ItemsScreen's slots and ORs in 56; e.g. changed 16 gives 128 or 56 = 184.
    // defaultBits is 0 since the modifier is already resolved.
    val changedBits = (changed shl 3 and 896) or 56 or (changed shl 3 and 7168)

    ItemsScreen(item, itemStyle, onItemClick, finalModifier, composerResult, changedBits, 0)

    val scope = composerResult.Y()

    if (scope != null) {
        scope.d = { restartComposer: t0.k_2, _: Int ->
            SavedItemCard(item, onItemClick, finalModifier, restartComposer, oe.b_2.c(changed or 1), defaultBits)
        }
    }
}

/**
 * Same remapping as SavedItemCard, with ItemStyle.Text for a User set.
 */
fun TextItemCard(
    item: PreviewSet.User,
    onItemClick: (PreviewSet) -> Unit,
    modifier: Modifier,
    composer: t0.k_2,
    changed: Int,
    defaultBits: Int
) {
    val composerResult = composer.p(129272410)

    val finalModifier = if (defaultBits and 4 != 0) Modifier else modifier
    val type = ItemStyle.Text

    val changedBits = (changed shl 3 and 896) or 56 or (changed shl 3 and 7168)

    ItemsScreen(item, type, onItemClick, finalModifier, composerResult, changedBits, 0)

    val scope = composerResult.Y()

    if (scope != null) {
        scope.d = { restartComposer: t0.k_2, _: Int ->
            TextItemCard(item, onItemClick, finalModifier, restartComposer, oe.b_2.c(changed or 1), defaultBits)
        }
    }
}
