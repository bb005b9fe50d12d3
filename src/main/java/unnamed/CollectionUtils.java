/*
 * Returns a new ArrayList copy, so later edits stay separate.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * List helpers.
 */
public final class CollectionUtils {
    public static List toList(List list) {
        return new ArrayList(list);
    }
}
