package model

enum class AuthProvider {
    GOOGLE,
    APPLE,
    UNKNOWN,
}
