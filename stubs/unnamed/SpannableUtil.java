// Stand-in for Kotlin's string concatenation helper.
package unnamed;

public class SpannableUtil {
    public static String concat(String first, String second) {
        return null;
    }
}
