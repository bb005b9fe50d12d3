/*
 * Joins the parts in order with no separator; a null part appends "null".
 */
package unnamed;

/**
 * String building for log messages.
 */
public final class HashUtil {
    public static StringBuilder join(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder;
    }
}
