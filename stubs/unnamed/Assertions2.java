// Stand-in for media3's Log helper.
package unnamed;

public class Assertions2 {
    public static void warn(String message) {
    }
}
