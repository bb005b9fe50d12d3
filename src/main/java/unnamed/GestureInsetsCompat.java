/*
 * Wraps platform WindowInsets and converts the system-gesture, mandatory-system-gesture and
 * tappable-element insets into InsetRect values on first request. Each result is cached, so later
 * calls return the same object. Stable insets are ignored here, and inset() builds a new wrapper
 * instead of changing this one.
 */
package unnamed;

import android.view.WindowInsets;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class GestureInsetsCompat extends BaseInsetsImpl {
   /**
    * Null until the first read, and this class never clears it, so each cache reflects the
    * platform insets this instance was built with.
    */
   public InsetRect systemGestureInsetsCache;
   public InsetRect mandatorySystemGestureInsetsCache;
   public InsetRect tappableElementInsetsCache;

   public GestureInsetsCompat(@NonNull WindowInsetsWrapper host, @NonNull WindowInsets insets) {
      super(host, insets);
      this.systemGestureInsetsCache = null;
      this.mandatorySystemGestureInsetsCache = null;
      this.tappableElementInsetsCache = null;
   }

   @Override
   public void setStableInsets(@Nullable InsetRect stableInsets) {
   }

   @NonNull
   @Override
   public InsetRect getSystemGestureInsets() {
      if (this.systemGestureInsetsCache == null) {
         this.systemGestureInsetsCache = InsetRect.fromPlatform(platformInsets.getSystemGestureInsets());
      }

      return this.systemGestureInsetsCache;
   }

   @NonNull
   @Override
   public InsetRect getMandatorySystemGestureInsets() {
      if (this.mandatorySystemGestureInsetsCache == null) {
         this.mandatorySystemGestureInsetsCache = InsetRect.fromPlatform(platformInsets.getMandatorySystemGestureInsets());
      }

      return this.mandatorySystemGestureInsetsCache;
   }

   @NonNull
   @Override
   public InsetRect getTappableElementInsets() {
      if (this.tappableElementInsetsCache == null) {
         this.tappableElementInsetsCache = InsetRect.fromPlatform(platformInsets.getTappableElementInsets());
      }

      return this.tappableElementInsetsCache;
   }

   @NonNull
   @Override
   public WindowInsetsWrapper inset(int left, int top, int right, int bottom) {
      // The new wrapper is built from the platform's inset result with a null host.
      return WindowInsetsWrapper.wrap(null, this.platformInsets.inset(left, top, right, bottom));
   }
}
