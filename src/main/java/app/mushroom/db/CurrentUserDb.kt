/*
 * Room entity holding a user profile, with every descriptive field optional.
 */
package app.mushroom.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Leaving id at its default 0 lets Room assign a new key on insert.
 */
@Entity
data class CurrentUserDb(
    @PrimaryKey(autoGenerate = true) @JvmField
    val id: Long = 0,
    @JvmField
    val displayName: String? = null,
    @JvmField
    val email: String? = null,
    @JvmField
    val provider: String? = null,
    @JvmField
    val avatarUri: String? = null
)
