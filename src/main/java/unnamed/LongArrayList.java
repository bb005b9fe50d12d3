/*
 * A growable array of primitive longs whose behaviour depends on a mode byte fixed at
 * construction. In modes 0, 1 and 2, add appends every value; in any other mode it ignores a value
 * already present. addAll appends without that check in every mode. size counts the used slots,
 * and values may be longer; growth copies into a larger array.
 */
package unnamed;

import java.util.Arrays;

public final class LongArrayList {
   public byte mode;
   public int size;
   public long[] values;

   /**
    * Mode 3 leaves values unallocated; every other mode starts with 32 slots.
    */
   public LongArrayList(byte mode) {
      this.mode = mode;
      switch(mode) {
      case 1:
         this.values = new long[32];
         return;
      case 3:
         return;
      default:
         this.values = new long[32];
      }
   }

   public void add(long value) {
      int size;
      long[] array;
      switch (mode) {
         case 0:
            size = this.size;
            array = this.values;
            if (size == array.length) {
               // Growth doubles the capacity but adds at least one slot: size 32 grows to 64, and
               // an empty array of length 0 grows to 1.
               array = Arrays.copyOf(array, Math.max(size + 1, size * 2));
               this.values = array;
            }
            array[this.size++] = value;
            break;
         case 1:
            size = this.size;
            array = this.values;
            if (size == array.length) {
               array = Arrays.copyOf(array, Math.max(size + 1, size * 2));
               this.values = array;
            }
            array[this.size++] = value;
            break;
         case 2:
            size = this.size;
            array = this.values;
            if (size == array.length) {
               array = Arrays.copyOf(array, Math.max(size + 1, size * 2));
               this.values = array;
            }
            array[this.size++] = value;
            break;
         default:
            // A linear scan makes this branch O(n) per add, and a value already present returns
            // without changing anything.
            int count = this.size;

            for(int i = 0; i < count; ++i) {
               if (this.values[i] == value) {
                  return;
               }
            }

            size = this.size;
            array = this.values;
            if (size >= array.length) {
               // Here the doubling is based on the array length; for example, length 4 becomes 8.
               array = Arrays.copyOf(array, Math.max(size + 1, array.length * 2));
               this.values = array;
            }

            array[size] = value;
            if (size >= this.size) {
               ++size;
               this.size = size;
            }

            return;
      }

   }

   public void addAll(long[] values) {

      switch (mode) {
         case 1:
            int size = this.size;

            int requiredCapacity = size + values.length;
            long[] array = this.values;

            // Grows to the larger of double the length and the exact need. For example, length 32
            // with size 30 plus 5 new values needs 35, so the array becomes 64 slots.
            if (requiredCapacity > array.length) {
               int newCapacity = Math.max(array.length * 2, requiredCapacity);
               array = Arrays.copyOf(array, newCapacity);
               this.values = array;
            }

            System.arraycopy(values, 0, array, size, values.length);
            this.size = requiredCapacity;
            break;
         default:
            size = this.size;

            requiredCapacity = size + values.length;
            array = this.values;

            if (requiredCapacity > array.length) {
               int newCapacity = Math.max(array.length * 2, requiredCapacity);
               array = Arrays.copyOf(array, newCapacity);
               this.values = array;
            }

            System.arraycopy(values, 0, array, size, values.length);
            this.size = requiredCapacity;
            break;
      }
   }

   /**
    * Identical bounds logic in every mode. An index outside 0 to size-1 builds an "Invalid index
    * i, size is n" message, passes it with the size to a helper, then returns 0L.
    */
   public long get(int index) {
      byte mode = this.mode;
      long result;
      StringBuilder message;
      switch(mode) {
      case 0:
         if (index >= 0 && index < this.size) {
            result = this.values[index];
         } else {
            message = StringBuilderUtil.newBuilder(index, "Invalid index ", ", size is ");
            com.adjust.sdk.sig.r3.h(this.size, message);
            result = 0L;
         }

         return result;
      case 1:
         if (index >= 0 && index < this.size) {
            result = this.values[index];
         } else {
            message = StringBuilderUtil.newBuilder(index, "Invalid index ", ", size is ");
            com.adjust.sdk.sig.r3.h(this.size, message);
            result = 0L;
         }

         return result;
      default:
         if (index >= 0 && index < this.size) {
            result = this.values[index];
         } else {
            message = StringBuilderUtil.newBuilder(index, "Invalid index ", ", size is ");
            com.adjust.sdk.sig.r3.h(this.size, message);
            result = 0L;
         }

         return result;
      }
   }

   /**
    * Indices at or beyond size are ignored. Later elements shift left one slot to keep their
    * order, and the vacated last slot is not cleared.
    */
   public void removeAt(int index) {
      int last = this.size;
      if (index < last) {
         for(last -= 1; index < last; ++index) {
            long[] array = this.values;
            array[index] = array[index + 1];
         }

         --this.size;
      }

   }

   /**
    * Allocates exactly the requested capacity in every mode; a capacity of 0 relies on the +1 rule
    * when growing.
    */
   public LongArrayList(byte mode, int capacity) {
      this.mode = mode;
      switch(mode) {
      case 2:
         this.values = new long[capacity];
         return;
      default:
         this.values = new long[capacity];
      }
   }
}
