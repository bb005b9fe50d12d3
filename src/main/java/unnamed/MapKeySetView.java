/*
 * Read-only key set view over a HashMapBase: membership and size come straight from the map, and
 * iteration starts a MapKeyIterator at lower.
 */
package unnamed;

import java.util.Iterator;

public final class MapKeySetView extends AbstractCollection implements SizedCollection {
   public static final MapKeySetView EMPTY;
   public final Object lower;
   public final Object upper;
   public final HashMapBase map;

   static {
      Undefined marker;
      // The shared empty view uses the Undefined marker for both bounds over HashMapBase.EMPTY.
      EMPTY = new MapKeySetView(marker = Undefined.INSTANCE, marker, HashMapBase.EMPTY);
   }

   public MapKeySetView(Object lower, Object upper, HashMapBase map) {
      this.lower = lower;
      this.upper = upper;
      this.map = map;
   }

   @Override
   public final boolean contains(Object key) {
      return this.map.containsKey(key);
   }

   @Override
   public final int getSize() {
      return this.map.size;
   }

   @Override
   public final Iterator iterator() {
      return new MapKeyIterator(this.lower, this.map);
   }
}
