// Stand-in for Kotlin's closeFinally helper.
package unnamed;

import java.io.Closeable;

public class CloseUtil {
    public static void closeFinally(Closeable closeable, Throwable cause) {
    }
}
