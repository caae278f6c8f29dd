/*
 * Supplies a new KeystoreTokenCipher as the TokenCipher singleton, using nothing from the scope or
 * parameters.
 */
package app.di3

import app.security.KeystoreTokenCipher
import app.security.TokenCipher
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DefaultSessionFactory : (Scope, ParametersHolder) -> TokenCipher {
    override fun invoke(scope: Scope, holder: ParametersHolder) =
        KeystoreTokenCipher()
}
