/*
 * Holds two reusable button-content lambdas for RowScope slots: a check icon tinted with the theme
 * icon color, and a "yes" label. Each is wrapped once by composableLambdaInstance with a fixed key
 * and the tracked flag set to false. They are stored as @JvmField singletons, so every caller gets
 * the same instance.
 */
package app.pager

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.ui2.AppThemeColors
import kotlin.jvm.internal.Lambda
import kotlin.Unit

internal object ButtonVariantContents {
  /**
   * Button content lambda with the 470517284 key. Wraps a tinted [Image] in a RowScope.
   */
  @JvmField
  val TintedIconButtonLambda = composableLambdaInstance(470517284, false, TintedIconButtonContent)

  /**
   * Button content lambda with the 1133185229 key. Wraps a [Text] composable in a RowScope.
   */
  @JvmField
  val TextButtonLambda = composableLambdaInstance(1133185229, false, TextButtonContent)

  /**
   * The object itself is the function value; its invoke ignores the RowScope receiver and emits
   * one image.
   */
  private object TintedIconButtonContent : Lambda<Unit>(3), @Composable RowScope.() -> Unit {

    @Composable
    override fun invoke(p1: RowScope) {
      // The null content description leaves the icon without a label for accessibility services.
      Image(
        painterResource(R.drawable.ic_check_24dp),
        null,
        colorFilter = ColorFilter.tint(AppThemeColors.iconTint),
      )
    }
  }

  /**
   * Like the icon content, this ignores the receiver and emits only the localized "yes" string.
   */
  private object TextButtonContent : Lambda<Unit>(3), @Composable RowScope.() -> Unit {

    @Composable
    override fun invoke(p1: RowScope) {
      Text(stringResource(R.string.label_yes))
    }
  }
}
