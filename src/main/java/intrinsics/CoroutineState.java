/*
 * Three coroutine states as an enum. lookup wraps values() once through EnumEntriesFactory.
 */
package intrinsics;

import enums.EnumEntries;
import enums.EnumEntriesFactory;

public enum CoroutineState {
    COROUTINE_SUSPENDED,
    UNDECIDED,
    RESUMED;
    
    private static final EnumEntries lookup = EnumEntriesFactory.create(values());
}
