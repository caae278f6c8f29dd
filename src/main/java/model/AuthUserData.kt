/*
 * A signed-in user's profile from a provider, where name, email and avatar may be null.
 */
package model

data class AuthUserData(
    val provider: AuthProvider,
    val name: String?,
    val email: String?,
    val avatar: String?,
) {

}
