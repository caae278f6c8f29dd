/*
 * Json settings that ignore unknown keys, accept lenient syntax, coerce invalid input values and
 * encode defaults.
 */
package app.di3

import kotlinx.serialization.json.JsonBuilder

object JsonOptions : (JsonBuilder) -> Unit {
  override fun invoke(builder: JsonBuilder) {
    builder.ignoreUnknownKeys = true
    builder.isLenient = true
    builder.coerceInputValues = true
    builder.encodeDefaults = true
  }
}
