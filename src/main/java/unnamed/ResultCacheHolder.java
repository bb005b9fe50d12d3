/*
 * Hands out the ParserCache kept in resultCache, creating and storing an empty one with no entries
 * the first time nothing is stored.
 */
package unnamed;

public abstract class ResultCacheHolder {

    public static final FloorResult primaryCache = new FloorResult();
    public static final FloorResult resultCache = new FloorResult();

    public static final ParserCache getResultCache() {
        ParserCache parserCache = (ParserCache) resultCache.get();
        if (parserCache == null) {
            parserCache = new ParserCache(new CacheEntry[0]);
            resultCache.store(parserCache);
        }
        return parserCache;
    }
}
