package model

// The provider a user signed in with; providerId is Firebase's id of that provider.
enum class AuthProvider(val providerId: String) {
    GOOGLE("google.com"),
    FACEBOOK("facebook.com"),
    UNKNOWN(""),
    ;

    fun <T> map(onGoogle: () -> T, onFacebook: () -> T, onWrong: () -> T): T = when (this) {
        GOOGLE -> onGoogle()
        FACEBOOK -> onFacebook()
        UNKNOWN -> onWrong()
    }
}
