// Stand-in for the BidMachine SDK's stream reader.
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public class StreamUtil {
    public static byte[] readAll(InputStream stream) throws IOException {
        return null;
    }
}
