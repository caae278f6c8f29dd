/*
 * Chooses at most one dialog from the account state: the logout confirmation when
 * showConfirmLogoutDialog is true, otherwise a ThrowableDialog when authProcessState is an
 * AuthState.Error, otherwise nothing. Each dialog callback is a kept lambda that sends one fixed
 * AccountActionUi value to onAction. The function registers a callback that reruns it with the
 * same state and onAction and with changed bit 0 set.
 */
package app.ui3

import account.ui.AccountActionUi
import account.ui.AccountStateUi
import account.ui.AuthState
import dialog.AlertDialogWithText
import dialog.ThrowableDialog

fun ShowStatus(state: AccountStateUi, onAction: (AccountActionUi) -> Unit, composer: t0.k_2, changed: Int) {

    val composer2 = composer.p(-65350426)

    var changed2 = changed
    // There are only two groups here: state in 0xE, set to 4 or 2 from comp2.H, and onAction in
    // 0x70, set to 0x20 or 0x10. With no mask, neither has a default.
    if (changed and 0x0000_000E == 0) {
        changed2 = (if (composer2.H(state)) 0x0000_0004 else 0x00000002) or changed
    }

    if (changed and 0x0000_0070 == 0) {
        changed2 = changed2 or if (composer2.k(onAction)) 0x00000020 else 0x00000010
    }

    // 0x5B is bit 0 plus the lowest and highest bit of each group, and 0x12 is 2 + 16. The first
    // branch therefore needs both groups from a false comparison and bit 0 clear.
    if (changed2 and 0x0000_005B == 0x0000_0012 && composer2.s()) {
        composer2.w()
    } else {
        val empty = t0.k_2.a_2.a
        if (state.showConfirmLogoutDialog) {
            composer2.e(1035070321)
            val uTitle = f1.d_2.a(2131689501, composer2)
            val uText = f1.d_2.a(2131689500, composer2)
            val uConfirm = f1.d_2.a(2131689532, composer2)
            composer2.e(1035070606)

            // onAction changed since the last composition
            val onActionChanged = changed2 and 0x00000070 == 0x00000020
            var rememberedValue = composer2.f()
            if (onActionChanged || rememberedValue === empty) {
                // Dismissing sends LogoutDialogDismissed(false) and confirming sends true. Both
                // lambdas are rebuilt only when onAction's group is 0x20 or their slot is empty.
                rememberedValue = { onAction(AccountActionUi.LogoutDialogDismissed(false)) }
                composer2.B(rememberedValue)
            }

            val dismissRequest = rememberedValue as () -> Unit

            composer2.U(false)
            composer2.e(1035070689)

            var rememberedValue2 = composer2.f()
            if (onActionChanged || rememberedValue2 === empty) {
                rememberedValue2 = { onAction(AccountActionUi.LogoutDialogDismissed(true)) }
                composer2.B(rememberedValue2)
            }

            val onConfirm = rememberedValue2 as () -> Unit

            composer2.U(false)

            AlertDialogWithText(uTitle, uText, null, uConfirm, dismissRequest, onConfirm, null, null, composer2, 0x0000_0000, 0x0000_00C4)
            composer2.U(false)

        } else {
            val authProcessState = state.authProcessState
            if (authProcessState is AuthState.Error) {
                composer2.e(1035070860)
                val tClz = authProcessState.throwable
                composer2.e(1035070976)

                val onActionChanged = changed2 and 0x00000070 == 0x00000020
                var rememberedValue3 = composer2.f()
                if (onActionChanged || rememberedValue3 === empty) {
                    // This lambda follows the same rebuild rule as the logout ones and sends
                    // SignInErrorDismissed.
                    rememberedValue3 = { onAction(AccountActionUi.SignInErrorDismissed) }
                    composer2.B(rememberedValue3)
                }

                val onDismiss = rememberedValue3 as () -> Unit
                composer2.U(false)
                ThrowableDialog(tClz, onDismiss, null, composer2, 0x8, 0x04)

                composer2.U(false)

            } else {
                // Even with no dialog, comp2.e and comp2.U(false) are still called with this key,
                // as in the other two branches.
                composer2.e(1035071057)
                composer2.U(false)
            }
        }
    }

    val endRestartGroup = composer2.Y()
    if (endRestartGroup != null) {
        endRestartGroup.d = { compose1: t0.k_2, _: Int ->
            val updateChangedFlags = oe.b_2.c(changed or 1)
            ShowStatus(state, onAction, compose1, updateChangedFlags)
        }
    }
}
