package app.mushroom.db

data class CurrentUserDb(
    val id: Long = 0,
    val displayName: String? = null,
    val email: String? = null,
    val provider: String? = null,
    val avatarUri: String? = null
)
