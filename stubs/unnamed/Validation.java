// Stand-in for media3's assertion helper.
package unnamed;

public class Validation {
    public static void fail() {
    }
}
