/*
 * Decorates the inner text field through Q2_2.a's a. It passes the current text as label,
 * innerTextField, textFieldState, ComposableSingletons.placeholderContent, and a
 * SupportingTextContent trailing icon. Colours come from L0.v_2.f and all padding is zero.
 */
package app.recognition.ui

import e0.g0_2
import kotlin.Unit
import o1.X_2
import p0.Q2_2

class TextFieldDecorationContent(
    private val label: String,
    private val textFieldState: d0.m_2,
    private val onValueChange: (String) -> Unit
) : p7.n_2<Function2<t0.k_2, Int, Unit>, t0.k_2, Int, Unit> {
    override fun e(innerTextField: Function2<t0.k_2, Int, Unit>, composer: t0.k_2, changed: Int) {
        var flags = changed
        // When the low three bits of changed are zero, 4 or 2 is added depending on
        // k(innerTextField). The mask test below then sees a set value for that argument.
        if (changed and 0xe == 0) {
            flags = changed or (if (composer.k(innerTextField)) 4 else 2)
        }
        // Only w() is called when flags masked by 0x5b equal 18 and s() is true.
        if ((flags and 0x5b) == 18 && composer.s()) {
            composer.w()
        } else {
            val defaults = Q2_2.a
            val visualTransformation = X_2.a_2.a
            val transparent = L0.v_2.f
            // Each of the four colour arguments given is L0.v_2.f. The 2096923 mask goes with them
            // unchanged.
            val colors = Q2_2.c(0L, transparent, transparent, transparent, transparent, composer, 2096923)
            val zero = 0f
            val contentPadding = g0_2(zero, zero, zero, zero)
            val placeholder = ComposableSingletons.placeholderContent
            val trailingIcon = B0.b_2.b(composer, 138698092, SupportingTextContent(label, onValueChange))
            // The flags argument shifts the innerTextField bits into the second position and ORs
            // them into 0x36c36d80. For example, flags 4 becomes (4 shl 3) and 0x70 = 32.
            defaults.a(
                label,
                innerTextField,
                true,
                true,
                visualTransformation,
                textFieldState,
                false,
                null,
                placeholder,
                null,
                trailingIcon,
                colors,
                contentPadding,
                composer,
                ((flags shl 3) and 0x70) or 0x36c36d80,
                3462,
                64
            )
        }
    }
}
