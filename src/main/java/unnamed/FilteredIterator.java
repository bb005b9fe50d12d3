/*
 * Lazily walks a FilterSequence's source iterator and yields only items whose predicate result
 * equals sendWhen. hasNext and next share a one-item lookahead: computeNext advances until a
 * match, caches it and sets state to 1, or sets state to 0 when the source runs out. next hands
 * the cached item out and resets state to -1, so the following call searches again.
 */
package unnamed;

import java.util.Iterator;

public final class FilteredIterator implements Iterator, KotlinMarker {
   public final Iterator iterator;
   // -1: next element not computed yet, 0: exhausted, 1: nextItem holds the next element
   public int state;
   public Object nextItem;
   public final FilterSequence filter;

   public FilteredIterator(FilterSequence filter) {
      this.filter = filter;
      this.iterator = filter.sequence.iterator();
      this.state = -1;
   }

   public final void computeNext() {
      while (this.iterator.hasNext()) {
         Object item = this.iterator.next();
         FilterSequence seq = this.filter;
         // With sendWhen false the test is inverted, and the iterator keeps the items the
         // predicate rejects.
         if (((Boolean)seq.predicate.invoke(item)).booleanValue() == seq.sendWhen) {
            this.nextItem = item;
            this.state = 1;
            return;
         }
      }

      this.state = 0;
   }

   @Override
   public boolean hasNext() {
      if (this.state == -1) {
         this.computeNext();
      }

      return this.state == 1;
   }

   @Override
   public Object next() {
      if (this.state == -1) {
         this.computeNext();
      }

      if (this.state != 0) {
         Object item = this.nextItem;
         // Clearing the slot drops this iterator's reference to the item just returned.
         this.nextItem = null;
         this.state = -1;
         return item;
      }

      com.adjust.sdk.sig.r3.g();
      return null;
   }

   @Override
   public void remove() {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }
}
