/*
 * Builds the EncryptedTokenStorage singleton from the Android context and the TokenCipher
 * singleton.
 */
package app.di3

import app.security.EncryptedTokenStorage
import app.security.TokenCipher
import app.security.TokenStorage
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SessionRepositoryFactory : (Scope, ParametersHolder) -> TokenStorage {
    override fun invoke(scope: Scope, holder: ParametersHolder): TokenStorage =
        EncryptedTokenStorage(
            context = scope.androidContext(),
            cryptography = scope.get<TokenCipher>(),
        )
}
