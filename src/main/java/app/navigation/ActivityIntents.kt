/*
 * Activity extensions that launch external screens: a URL in a browser or custom tab, this app's
 * system settings page, and a text share chooser. openInCustomTab gives the tab's toolbar the app
 * background color and falls back to openUrl when no activity can show the tab. openUrl logs and
 * shows a short toast when nothing handles the URL, while openAppSettings only logs.
 */
package app.navigation

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import logging.Logger
import mushroom.identifier.app.R

fun Activity.openUrl(url: String) {
  val intent = Intent(Intent.ACTION_VIEW)
  // Uri.parse does not check the string, so a URL that nothing can open fails only at
  // startActivity.
  intent.data = Uri.parse(url)
  try {
    startActivity(intent)
  } catch (e: ActivityNotFoundException) {
    Logger.logError("openUrl: $url", e)
    Toast.makeText(this, R.string.msg_something_went_wrong, Toast.LENGTH_SHORT).show()
  }
}

fun Activity.openInCustomTab(url: String) {
  val customTabBuilder =
      CustomTabsIntent.Builder().setDefaultColorSchemeParams(
          CustomTabColorSchemeParams.Builder()
              .setToolbarColor(getColor(R.color.material_color_background))
              .build(),
      )

  val customTabsIntent = customTabBuilder.build()
  try {
    val intent = customTabsIntent.intent
    intent.data = Uri.parse(url)
    ContextCompat.startActivity(this, intent, customTabsIntent.startAnimationBundle)
  } catch (ex: ActivityNotFoundException) {
    // Retries as a plain VIEW intent, which has its own error handling.
    openUrl(url)
  }
}

fun Activity.openAppSettings() {
  val action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
  // This builds the URI "package:" followed by this app's package name, so the details screen
  // opens for this app.
  val uri = Uri.fromParts("package", this.packageName, null)
  val intent =
      Intent(action)
          .setData(uri)
          .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
  try {
    startActivity(intent)
  } catch (e: ActivityNotFoundException) {
    Logger.logError("openDeviceSettings: $action", e)
  }
}

fun Activity.shareText(text: CharSequence, title: CharSequence?) {
  val intent = Intent(Intent.ACTION_SEND)
  intent.putExtra(Intent.EXTRA_TEXT, text)
  intent.type = "text/plain"
  // createChooser always shows the picker with the given title, which may be null.
  startActivity(Intent.createChooser(intent, title))
}
