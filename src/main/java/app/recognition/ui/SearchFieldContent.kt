/*
 * Builds the search bar as a layout node from rowModifier and measurePolicy. The node holds a
 * T_2.a element from f1.b_2.a(2131165369), a u0_2.a element sized by g_2.l(12f), and a weighted
 * m0.f_2.a text field bound to text and onValueChange. The field's decoration box is
 * TextFieldDecorationContent, which adds the clear icon. Focus changes go to a FocusLostHandler
 * that calls onClick, and the keyboard action runs ClearTextAction. The interaction state and the
 * focus handler are kept in composer slots across recompositions and are rebuilt only when missing
 * or, for the handler, when onClick changes.
 */
package app.recognition.ui

import L0.c0_2
import a0.T_2
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.ui.Modifier
import app.ui2.AppThemeColors
import b1.T0_2
import b1.j0_2
import e0.n0_2
import e0.s0_2
import e0.u0_2
import kotlin.Unit
import m0.W_2
import m0.X_2
import t0.V0_2
import t0.u1_2

class SearchFieldContent(
    private val onClick: () -> Unit,
    private val text: String,
    private val onValueChange: (String) -> Unit
) : Function2<t0.k_2, Int, Unit> {
    override fun invoke(composer: t0.k_2, changed: Int) {
        // When changed masked by 0xb equals 2 and s() is true, only w() is called. Any other flags
        // compose the whole row again.
        if ((changed and 0xb) == 2 && composer.s()) {
            composer.w()
        } else {
            val companion = Modifier
            val rowModifier = androidx.compose.foundation.layout.f_2.j(
                androidx.compose.foundation.layout.g_2.c(androidx.compose.foundation.layout.g_2.a, 44f),
                16f, 0.0f, 0.0f, 0.0f, 14
            )
            val verticalAlignment = F0.b_2.a_2.k
            composer.e(693286680)
            val measurePolicy = n0_2.a(e0.d_2.a, verticalAlignment, composer)
            composer.e(-1323940314)
            val compositeKeyHash = composer.C()
            val localMap = composer.z()
            val nodeConstructor = a1.e_2.a_2.b_4
            val skippableUpdate = Y0.w_2.a(rowModifier)
            if (composer.t() !is t0.e_2) {
                Q6.a_2.g()
            }
            composer.r()
            if (composer.l()) {
                composer.u(nodeConstructor)
            } else {
                composer.A()
            }
            u1_2.b(composer, measurePolicy, a1.e_2.a_2.f_4)
            u1_2.b(composer, localMap, a1.e_2.a_2.e_4)
            val setCompositeKeyHash = a1.e_2.a_2.i
            // s0_2.a runs only when l() is true or the slot value differs from compositeKeyHash.
            // An unchanged hash is not written again.
            if (composer.l() || composer.f() != compositeKeyHash) {
                s0_2.a(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            f.d_2.b(0, skippableUpdate, V0_2(composer), composer, 2058660585)
            T_2.a(f1.b_2.a(2131165369, composer), null, null, null, null, 0.0f, null, composer, 56, 124)
            u0_2.a(androidx.compose.foundation.layout.g_2.l(companion, 12f), composer)

            composer.e(-466019741)
            // The interaction object is created once as a d0.n_2 and stored in the slot, and later
            // compositions reuse the same instance. It is passed both to the field and to
            // TextFieldDecorationContent, so the two share one state object.
            var interactionSource = composer.f()
            val empty = t0.k_2.a_2.a
            if (interactionSource == empty) {
                interactionSource = d0.n_2()
                composer.B(interactionSource)
            }
            val textFieldState = interactionSource as d0.m_2
            composer.F()

            val softwareKeyboard = composer.x(j0_2.m_3) as T0_2?
            val focusManager = composer.x(j0_2.f_4) as J0.j_2
            if (!(1.0f > 0.0)) {
                throw IllegalArgumentException("invalid weight 1.0; must be greater than zero".toString())
            }
            // The weight 1.0 is clamped through kotlin.ranges.f_2.c to at most Float.MAX_VALUE,
            // and fill is set to true.
            val weightElement = LayoutWeightElement(kotlin.ranges.f_2.c(1.0f, Float.MAX_VALUE), true)

            composer.e(-466019433)
            val onClick = this.onClick
            val invalid = composer.H(onClick)
            var focusHandler = composer.f()
            // The handler is rebuilt when H reports onClick as changed or the slot is still empty.
            // This keeps it from calling an outdated onClick.
            if (invalid || focusHandler == empty) {
                focusHandler = FocusLostHandler(onClick)
                composer.B(focusHandler)
            }
            val onFocusChange = focusHandler as (J0.x_2) -> Unit
            composer.F()
            val fieldModifier = androidx.compose.ui.focus.a_2.a(weightElement, onFocusChange)

            val baseStyle = i1.B_2.d
            val fontSize = D6.g_2.f(16)
            val style = i1.B_2.a(
                0, 16777208, AppThemeColors.textColor, fontSize, 0L, 0L, null,
                baseStyle, null, null, n1.q_2.e, null, null, null
            )
            val cursorBrush = c0_2(L0.x_2.c(4286548018L))
            val keyboardOptions = X_2(3, 23)
            // ClearTextAction receives the keyboard read from j0_2.m_3, which may be null and is
            // then skipped, and the focus object read from j0_2.f_4.
            val keyboardActions = W_2(ClearTextAction(softwareKeyboard, focusManager), 47)
            // The decoration gets the same text, textFieldState and onValueChange as the field, so
            // its clear icon edits the same value.
            val decorationBox = B0.b_2.b(
                composer,
                1616862426,
                TextFieldDecorationContent(text, textFieldState, onValueChange)
            )
            m0.f_2.a(
                text, onValueChange, fieldModifier, false, false, style, keyboardOptions, keyboardActions,
                true, 0, 0, null, null, textFieldState, cursorBrush, decorationBox, composer,
                102236160, 224256, 7704
            )
            g1.x_2.c(composer)
        }
    }
}
