/*
 * Serves two roles. As a StateListener, get returns a fixed diagnostic message chosen by kind. As
 * an Adjust OnSdkVersionReadListener, it logs the SDK version under the bridge's log tag. The
 * static helpers return android.graphics.BlendMode constants unchanged.
 */
package unnamed;

import android.graphics.BlendMode;
import android.util.Log;

import com.adjust.sdk.OnSdkVersionReadListener;

public final class MessageSupplier implements StateListener, OnSdkVersionReadListener {
   public final byte kind;

   /**
    * kind selects the message returned by get and has no effect on onSdkVersionRead.
    */
   public MessageSupplier(byte kind) {
      this.kind = kind;
   }

   /**
    * BlendMode is a platform class from API level 29, so these accessors resolve only on that
    * level and later.
    */
   public static BlendMode clearMode() {
      return BlendMode.CLEAR;
   }
   public static BlendMode colorBurnMode() {
      return BlendMode.COLOR_BURN;
   }
   public static BlendMode colorMode() {
      return BlendMode.COLOR;
   }
   public static BlendMode dstAtopMode() {
      return BlendMode.DST_ATOP;
   }
   public static BlendMode luminosityMode() {
      return BlendMode.LUMINOSITY;
   }
   public static BlendMode srcOverMode() {
      return BlendMode.SRC_OVER;
   }
   public static BlendMode srcMode() {
      return BlendMode.SRC;
   }
   public static BlendMode hardLightMode() {
      return BlendMode.HARD_LIGHT;
   }
   public static BlendMode softLightMode() {
      return BlendMode.SOFT_LIGHT;
   }
   public static BlendMode differenceMode() {
      return BlendMode.DIFFERENCE;
   }
   public static BlendMode exclusionMode() {
      return BlendMode.EXCLUSION;
   }
   public static BlendMode multiplyMode() {
      return BlendMode.MULTIPLY;
   }
   public static BlendMode hueMode() {
      return BlendMode.HUE;
   }
   public static BlendMode saturationMode() {
      return BlendMode.SATURATION;
   }

   /**
    * Kinds 0 to 12 each return their own fixed message. Any other kind, such as the 14 passed by
    * AdjustAnalyticsBridge, returns the PlaceholderSource message.
    */
   @Override
   public Object get() {
      switch (kind) {
         case 0:
            return "ColorSource don't found. Can't create context gradient";
         case 1:
            return "ColorSource don't found. Can't parse color";
         case 2:
            return "ColorSource don't found. Can't create Gradient";
         case 3:
            return "ColorSource don't found. Set one of: color, gradient, context_color, context_gradient";
         case 4:
            return "Failed to parse all colors. Check if colors are specified correctly.";
         case 5:
            return "BackgroundSource don't found. Can't create Color";
         case 6:
            return "Not all colors were parsed, check if the colors are specified correctly";
         case 7:
            return "BackgroundSource don't found. Can't create Image";
         case 8:
            return "BackgroundSource don't found. Set one of: color, gradient";
         case 9:
            return "ResourceSource don't found. Set one of: html, xml";
         case 10:
            return "ResourceSource don't found. Set one of: base64, url, payload";
         case 11:
            return "BrokenCreativeDetector algorithms is empty";
         case 12:
            return "Not all BrokenCreativeDetector algorithms were applied, check if the algorithms are specified correctly";
         default:
            return "PlaceholderSource don't found. Can't create Color";
      }
   }

   /**
    * Logs the version under the same tag AdjustAnalyticsBridge uses.
    */
   @Override
   public void onSdkVersionRead(String version) {
      Log.d("Adjust [J]", "Version: " + version);
   }
}
