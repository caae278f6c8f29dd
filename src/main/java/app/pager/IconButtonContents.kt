package app.pager

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import kotlin.jvm.internal.Lambda
import kotlin.Unit

internal object IconButtonContents {
  /**
   * Button content lambda with the 470089177 key. Wraps Image + Spacer + Text in a RowScope.
   */
  @JvmField
  val IconButtonLambda = composableLambdaInstance(470089177, false, IconButtonContent)

  private object IconButtonContent : Lambda<Unit>(3), @Composable RowScope.() -> Unit {

    @Composable
    override fun invoke(p1: RowScope) {
      // No content description is set, so accessibility services read only the label that follows.
      Image(painterResource(R.drawable.ic_check_24dp), null)
      // The row places its children in call order, so this fixed-width gap sits between the icon
      // and the text.
      Spacer(Modifier.width(8.dp))
      Text(stringResource(R.string.label_i_agree))
    }
  }
}
