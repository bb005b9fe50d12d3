/*
 * Tracks the cached ranges of one key. spans is an ordered set of span keys, and locks is a list
 * of locked ranges. findSpan returns the span covering a position, or builds a key describing the
 * uncached gap before the next span. getCachedLength builds on findSpan to measure contiguous
 * cached data, or the size of a hole as a negative number. isLocked tests whether a range lies
 * inside any lock.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeSet;

public final class CacheEntry {
   public final int cacheId;
   public final String key;
   /**
    * Spans are kept in the set's order and searched with floor and ceiling in findSpan.
    */
   public final TreeSet spans;
   /**
    * Locked ranges held as SpanLock objects and scanned linearly by isLocked.
    */
   public final ArrayList locks;
   public Evictor evictor;

   public CacheEntry(int cacheId, String key, Evictor evictor) {
      this.cacheId = cacheId;
      this.key = key;
      this.evictor = evictor;
      this.spans = new TreeSet();
      this.locks = new ArrayList();
   }

   // Returns the cached length starting at position, or the negated length of the gap if it is not cached.
   public final long getCachedLength(long position, long length) {
      // Negative arguments are rejected by Checks.checkArgument before any lookup.
      Checks.checkArgument(position >= 0L);
      Checks.checkArgument(length >= 0L);
      CacheSpan span = this.findSpan(position, length);
      long spanLength = span.length;
      if (!span.isCached) {
         long maxLength;
         // An uncached span of length -1 has no later span, so the hole is unbounded and only the
         // query length caps the result. For example, position 5 and length 100 with no later span
         // give -100.
         if (spanLength == -1L) {
            maxLength = Long.MAX_VALUE;
         } else {
            maxLength = spanLength;
         }

         return -Math.min(maxLength, length);
      } else {
         long queryEnd = position + length;
         // When position + length overflows past Long.MAX_VALUE it wraps to a negative number;
         // clamping it keeps the end comparison correct.
         if (queryEnd < 0L) {
            queryEnd = Long.MAX_VALUE;
         }

         long currentEnd = span.position + spanLength;
         if (currentEnd < queryEnd) {
            // Merges following spans while they touch or overlap the running end. For example,
            // spans [0,10) and [10,30) with a query at position 5 and length 100 give currentEnd
            // 30 and a result of 25.
            Iterator iterator = this.spans.tailSet(span, false).iterator();

            while(iterator.hasNext()) {
               CacheSpan next = (SpanKey)iterator.next();
               long nextPosition = next.position;
               if (nextPosition > currentEnd) {
                  break;
               }

               currentEnd = Math.max(currentEnd, nextPosition + next.length);
               if (currentEnd >= queryEnd) {
                  break;
               }
            }
         }

         return Math.min(currentEnd - position, length);
      }
   }

   public final SpanKey findSpan(long position, long length) {
      SpanKey lookup = new SpanKey(this.key, position, -1L, -9223372036854775807L, null);
      SpanKey floor = (SpanKey)this.spans.floor(lookup);
      // The floor span is used only if it extends past position; a floor span ending exactly at
      // position leaves position at the start of a gap.
      if (floor != null && floor.position + floor.length > position) {
         lookup = floor;
      } else {
         SpanKey ceiling = (SpanKey)this.spans.ceiling(lookup);
         if (ceiling != null) {
            long gap = ceiling.position - position;
            // Otherwise a hole key runs from position up to the next span's start, clipped to
            // length. A length of -1 means unbounded, so it takes the whole gap: with the next
            // span at 20 and position 5, the length is 15. With no later span, the length stays as
            // passed.
            if (length == -1L) {
               length = gap;
            } else {
               length = Math.min(gap, length);
            }
         }

         lookup = new SpanKey(this.key, position, length, -9223372036854775807L, null);
      }

      return lookup;
   }

   public final boolean isLocked(long position, long length) {
      int i = 0;

      while(true) {
         ArrayList locks = this.locks;
         if (i >= locks.size()) {
            return false;
         }

         SpanLock lock = (SpanLock)locks.get(i);
         long lockPosition = lock.position;
         long lockLength = lock.length;
         // A lock of length -1 covers everything from its position onward. A bounded lock matches
         // only a query of known length lying wholly inside it; for example, the lock at 10 of
         // length 20 contains position 12 with length 18.
         if (lockLength == -1L ? position >= lockPosition : length != -1L && lockPosition <= position && position + length <= lockPosition + lockLength) {
            return true;
         }

         ++i;
      }
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other != null && CacheEntry.class == other.getClass()) {
         CacheEntry entry = (CacheEntry)other;
         // Locks are left out of equality. hashCode uses a subset of the fields equals compares,
         // so equal entries still hash alike.
         return this.cacheId == entry.cacheId && this.key.equals(entry.key) && this.spans.equals(entry.spans) && this.evictor.equals(entry.evictor);
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      return this.evictor.hashCode() + HashUtil.combine(this.cacheId * 31, 31, this.key);
   }
}
