package unnamed;

/**
 * String helpers shared by several areas.
 */
public final class StringUtils2 {
    /**
     * Joins the parts in order. A null part is written as "null".
     */
    public static String concat(String... parts) {
        StringBuilder builder = new StringBuilder();

        for (String part : parts) {
            builder.append(part);
        }

        return builder.toString();
    }

    /**
     * A builder holding the parts in order, for the caller to append more.
     */
    public static StringBuilder startBuilder(String... parts) {
        StringBuilder builder = new StringBuilder();

        for (String part : parts) {
            builder.append(part);
        }

        return builder;
    }
}
