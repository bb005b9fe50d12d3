/*
 * Iterates an IndexedArray from index up to but excluding end, translating each logical position
 * through toArrayIndex before reading elements; removal is rejected.
 */
package unnamed;

import java.util.Iterator;

public final class ReadOnlyArrayIterator implements Iterator, IteratorMarker {
   public final byte state;
   public int end;
   public final Object source;
   public int index;

   /**
    * Sets state 0, the state that hasNext and next serve.
    */
   public ReadOnlyArrayIterator(int index, int end, IndexedArray source) {
      this.state = 0;
      this.end = end;
      this.source = source;
      this.index = index;
   }

   @Override
   public final boolean hasNext() {
      switch (this.state) {
         case 0:
            return this.index < this.end;
         default:
            throw null;
      }
   }

   @Override
   public final Object next() {
      byte state = this.state;
      Object element = null;
      switch (state) {
         case 0:
            // Once past the end, next returns null instead of throwing NoSuchElementException.
            if (this.hasNext()) {
               IndexedArray array = (IndexedArray)this.source;
               int position = this.index++;
               int arrayIndex = array.toArrayIndex(position);
               element = array.elements[arrayIndex];
            }

            return element;
         default:
            throw null;
      }
   }

   @Override
   public final void remove() {
      switch (this.state) {
         case 0:
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
         default:
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
      }
   }

   /**
    * Sets state 1 and starts index at the source's start; the helper argument is not stored.
    */
   public ReadOnlyArrayIterator(RawSource source, ArrayBuilderHelper helper) {
      this.state = 1;
      this.source = source;
      this.index = source.start;
   }
}
