/*
 * Holds two cached content lambdas written as expanded composer calls. OnboardingContent lays out
 * a row on the primary gradient. The row holds a weighted, padded column with a badge that draws
 * EmptyStateContent, a title and a subtitle, followed by an image. EmptyStateContent draws one
 * small text on the secondary gradient. Each body begins with the same skip test, and its start
 * and end calls must stay strictly nested.
 */
package app.ui.screen

import L0.v_2
import L0.x_2
import Y0.w_2
import a0.T_2
import a0.r_2
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.ui.e_2
import e0.n0_2
import e0.o_2
import e0.s0_2
import kotlin.jvm.internal.Lambda
import n1.q_2
import p0.L2_2
import p0.k3_2
import t0.V0_2
import t0.k_2
import t0.u1_2

object SampleLambdas {

    /**
     * Wraps the single OnboardingContent instance under a fixed key; GradientButton passes it as
     * the button content.
     */
    @JvmField
    val onboardingContent: B0.a_2 = B0.a_2(-1718750356, OnboardingContent.INSTANCE, false)

    class OnboardingContent(arity: Int) : Lambda<Unit>(arity), Function2<k_2, Int, Unit> {
        override fun invoke(composer: k_2, changed: Int) {
            // Mask 0xb keeps bits 0, 1 and 3 of changed. When they equal 2 and s() is also true,
            // w() stands in for the whole body.
            if ((changed and 0xb) == 2 && composer.s()) {
                composer.w()
            } else {
                val companion = e_2.a_2.b
                val background = androidx.compose.foundation.c_2.a(companion, GradientButtons.primaryGradient, null, 6)

                // Row: text column on the left, image on the right
                composer.e(693286680)
                val rowPolicy = n0_2.a(e0.d_2.a, F0.b_2.a_2.j, composer)
                // Node setup reads C() and z() into rowHash and rowLocals before the node is
                // created or updated.
                composer.e(-1323940314)
                val rowHash = composer.C()
                val rowLocals = composer.z()
                val constructor = a1.e_2.a_2.b_4
                val rowContent = w_2.a(background)
                // If the composer's t() is not a t0.e_2, the method ends by throwing a
                // NullPointerException.
                if (composer.t() !is t0.e_2) {
                    Q6.a_2.g()
                    throw NullPointerException()
                }
                composer.r()
                // When l() is true the node is built from constructor; otherwise A() is called
                // instead.
                if (composer.l()) {
                    composer.u(constructor)
                } else {
                    composer.A()
                }
                val setMeasurePolicy = a1.e_2.a_2.f_4
                u1_2.b(composer, rowPolicy, setMeasurePolicy)
                val setLocals = a1.e_2.a_2.e_4
                u1_2.b(composer, rowLocals, setLocals)
                val setHash = a1.e_2.a_2.i
                // The hash is written only for a new node or when the stored f() differs from
                // rowHash.
                if (composer.l() || composer.f() != rowHash) {
                    s0_2.a(rowHash, composer, rowHash, setHash)
                }
                f.d_2.b(0, rowContent, V0_2(composer), composer, 2058660585)

                // The weight is the literal 1.0, so this check and the clamp below never fail or
                // change it.
                require(1.0f > 0.0) { "invalid weight 1.0; must be greater than zero" }
                val weighted = androidx.compose.foundation.layout.g_2.b(
                    LayoutWeightElement(1.0f.coerceAtMost(Float.MAX_VALUE), true),
                    1.0f
                )
                val verticalPadding = 12f
                // Paddings 20, 12, 0 and 12 are passed in that order, with verticalPadding
                // supplying both 12s.
                val columnModifier = androidx.compose.foundation.layout.f_2.j(
                    weighted, 20f, verticalPadding, 0.0f, verticalPadding, 4
                )
                val arrangement = e0.d_2.g

                // Column holding the badge, the title and the subtitle
                composer.e(-483455358)
                val columnPolicy = o_2.a(arrangement, F0.b_2.a_2.m, composer)
                composer.e(-1323940314)
                val columnHash = composer.C()
                val columnLocals = composer.z()
                val columnContent = w_2.a(columnModifier)
                // The column repeats the row's node steps, reusing constructor and the three
                // setter values from above.
                if (composer.t() !is t0.e_2) {
                    Q6.a_2.g()
                    throw NullPointerException()
                }
                composer.r()
                if (composer.l()) {
                    composer.u(constructor)
                } else {
                    composer.A()
                }
                u1_2.b(composer, columnPolicy, setMeasurePolicy)
                u1_2.b(composer, columnLocals, setLocals)
                if (composer.l() || composer.f() != columnHash) {
                    s0_2.a(columnHash, composer, columnHash, setHash)
                }
                f.d_2.b(0, columnContent, V0_2(composer), composer, 2058660585)

                val badgeShape = l0.g_2.a(7f)
                val white = v_2.c
                // The badge surface has a 7-radius shape and a 0.2-width white border, and draws
                // EmptyStateContent inside.
                L2_2.a(
                    null, badgeShape, 0L, 0L, r_2.a(0.2f, white), 0.0f,
                    SampleLambdas.emptyStateContent, composer, 1597440, 45
                )

                // Title and subtitle come from resource ids. The title is white, and the subtitle
                // colour is derived from white with factor 0.88.
                val title = f1.d_2.a(2131689809, composer)
                val titleSize = D6.g_2.f(12)
                val titleLineHeight = D6.g_2.f(16)
                Xa.b_2.b(
                    title, null, white, null, null, D6.g_2.f(1), titleSize, titleLineHeight, null, q_2.i,
                    null, 0L, null, null, 0, false, 1, 0, null, null, null, 0.0f,
                    composer, 819659136, 1572864, 0, 4128026
                )

                val subtitle = f1.d_2.a(2131689807, composer)
                val subtitleSize = D6.g_2.f(12)
                val subtitleLineHeight = D6.g_2.f(12)
                val fontWeight = q_2.e
                k3_2.b(
                    subtitle, null, v_2.b(white, 0.88f), subtitleSize, null, fontWeight, null, 0L, null, null,
                    subtitleLineHeight, 0, false, 0, 0, null, null,
                    composer, 200064, 6, 130002
                )
                // These four calls close the column's groups and must mirror its start calls. The
                // row is closed later by g1.x_2.c, after the image.
                composer.F()
                composer.G()
                composer.F()
                composer.F()

                val imageModifier = androidx.compose.foundation.layout.g_2.b(companion, 1.0f)
                // The image comes from a drawable resource id and sits after the column inside the
                // row.
                T_2.a(
                    f1.b_2.a(2131165443, composer), null, imageModifier, null, Y0.f_2.a_2.a, 0.0f, null,
                    composer, 25016, 104
                )
                g1.x_2.c(composer)
            }
        }

        // Arity 2 matches the Function2 signature invoke(composer, changed).
        companion object {
            @JvmField
            val INSTANCE = OnboardingContent(2)
        }
    }

    /**
     * Cached under its own key; in this file it is drawn only inside the badge of
     * OnboardingContent.
     */
    @JvmField
    val emptyStateContent: B0.a_2 = B0.a_2(-225389438, EmptyStateContent.INSTANCE, false)

    class EmptyStateContent(arity: Int) : Lambda<Unit>(arity), Function2<k_2, Int, Unit> {
        override fun invoke(composer: k_2, changed: Int) {
            // Same skip test as OnboardingContent.
            if ((changed and 0xb) == 2 && composer.s()) composer.w()
            else {
                // The background uses secondaryGradient with a 7-radius shape, and padding 8 and 5
                // is added after it.
                val modifier: e_2 = androidx.compose.foundation.layout.f_2.g(
                    androidx.compose.foundation.c_2.a(
                        e_2.a_2.b,
                        GradientButtons.secondaryGradient,
                        l0.g_2.a(7f),
                        4
                    ),
                    8f, 5f
                )
                // The text comes from a resource id at size 9 with line height 9, in a fixed
                // colour.
                val text: String = f1.d_2.a(2131689808, composer)
                val fontSize = D6.g_2.f(9)
                val lineHeight = D6.g_2.f(9)
                val fontWeight = q_2.e
                k3_2.b(
                    text, modifier, x_2.c(0xFF564D2D), fontSize, null, fontWeight, null, 0L, null, null,
                    lineHeight, 0, false, 0, 0, null, null,
                    composer, 200064, 6, 130000
                )
            }
        }

        companion object {
            @JvmField
            val INSTANCE = EmptyStateContent(2)
        }
    }
}
