/*
 * Builds string keys from a profile's toString, lowercased in the default locale, or from a raw
 * name.
 */
@file:JvmName("KeyFactory2")

package app.util.key

import app.user.UserProfile
import java.util.Locale

fun fromEnum(enum: UserProfile): StringKey = StringKey(enum.toString().lowercase(Locale.getDefault()))

fun fromString(name: String): StringKey = StringKey(name)
