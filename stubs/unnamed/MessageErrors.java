// Stand-in for Kotlin's error helper that fails with a built message.
package unnamed;

public class MessageErrors {
    public static void fail(StringBuilder builder, String text, Object key, String suffix) {
    }
}
