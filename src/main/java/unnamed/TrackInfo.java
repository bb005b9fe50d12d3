/*
 * A snapshot of one track group: a format support code and a selected flag for each track, plus
 * whether adaptive selection applies. The constructor checks that both arrays match the group's
 * length and clones them, so later changes to the caller's arrays do not show here. equals and
 * hashCode compare the group, the adaptive flag and both arrays.
 */
package unnamed;

import java.util.Arrays;

public final class TrackInfo {
   public final int length;
   public final boolean[] selected;
   public final boolean adaptive;
   public final int[] formatSupport;
   public final TrackGroup trackGroup;

   static {
      ConfigLoader.toKey(0);
      ConfigLoader.toKey(1);
      ConfigLoader.toKey(3);
      ConfigLoader.toKey(4);
   }

   public TrackInfo(TrackGroup group, boolean adaptiveSupported, int[] support, boolean[] selectedFlags) {
      this.length = group.length;
      boolean flag;
      if (this.length == support.length && this.length == selectedFlags.length) {
         flag = true;
      } else {
         flag = false;
      }

      // Rejects arrays whose lengths differ from the group's; for example, a 3-track group with a
      // 2-element support array fails here.
      Preconditions.checkArgument(flag);
      this.trackGroup = group;
      // Adaptive needs both the caller's flag and more than one track, so a one-track group is
      // never adaptive.
      if (adaptiveSupported && this.length > 1) {
         flag = true;
      } else {
         flag = false;
      }

      this.adaptive = flag;
      this.formatSupport = (int[])support.clone();
      this.selected = (boolean[])selectedFlags.clone();
   }

   /**
    * Only support code 4 counts as supported. index must lie in 0..length-1, or the array access
    * throws.
    */
   public final boolean isFormatSupported(int index) {
      boolean supported;
      if (this.formatSupport[index] == 4) {
         supported = true;
      } else {
         supported = false;
      }

      return supported;
   }

   @Override
   public final boolean equals(Object o) {
      if (this != o) {
         if (o != null && TrackInfo.class == o.getClass()) {
            TrackInfo other = (TrackInfo)o;
            if (this.adaptive == other.adaptive && this.trackGroup.equals(other.trackGroup) && Arrays.equals(this.formatSupport, other.formatSupport) && Arrays.equals(this.selected, other.selected)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public final int hashCode() {
      return Arrays.hashCode(this.selected) + (Arrays.hashCode(this.formatSupport) + (this.trackGroup.hashCode() * 31 + (this.adaptive ? 1 : 0)) * 31) * 31;
   }
}
