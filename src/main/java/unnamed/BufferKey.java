/*
 * A value key for a byte array with a version, offset and length. equals and hashCode use all
 * four, and compare the whole array's contents, not only the offset..length slice, so two keys
 * match only if every byte is equal.
 */
package unnamed;

import java.util.Arrays;

public final class BufferKey {
   public final int version;
   public final byte[] data;
   public final int offset;
   public final int length;

   public BufferKey(int version, byte[] data, int offset, int length) {
      this.version = version;
      this.data = data;
      this.offset = offset;
      this.length = length;
   }

   @Override
   public final boolean equals(Object o) {
      if (this != o) {
         if (o != null && BufferKey.class == o.getClass()) {
            BufferKey other = (BufferKey)o;
            return this.version == other.version && this.offset == other.offset && this.length == other.length && Arrays.equals(this.data, other.data);
         } else {
            return false;
         }
      } else {
         return true;
      }
   }

   @Override
   public final int hashCode() {
      // Example with array hash h, version 1, offset 0 and length 4: ((h + 31) * 31 + 0) * 31 + 4.
      return ((Arrays.hashCode(this.data) + this.version * 31) * 31 + this.offset) * 31 + this.length;
   }
}
