/*
 * Turns the SDK settings' primary and secondary values into strings through StringFormatter,
 * reading the current static value on each call.
 */
package app.game;

import app.sdk.SdkSettings;
import app.text.StringFormatter;

import org.jetbrains.annotations.NotNull;

public final class FormatStrings {
   public static final int DEFAULT_VALUE = 0;

   static {
      new FormatStrings();
   }

   @NotNull
   public static final String formatPrimary() {
      // Touches the settings instance so the class is initialized first
      SdkSettings settings = SdkSettings.INSTANCE;
      // Touching SdkSettings.INSTANCE first ensures the settings class is initialized before its
      // static field is read.
      return StringFormatter.format(new Object[]{SdkSettings.primaryValue}, 1, "", "java.lang.String.format(format, *args)");
   }

   @NotNull
   public static final String formatSecondary() {
      // Identical to formatPrimary except for the field read, so any change to the call shape must
      // be made in both.
      SdkSettings settings = SdkSettings.INSTANCE;
      return StringFormatter.format(new Object[]{SdkSettings.secondaryValue}, 1, "", "java.lang.String.format(format, *args)");
   }
}
