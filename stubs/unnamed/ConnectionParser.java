// Stand-in for the BidMachine SDK's HTTP response parser.
package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;

public interface ConnectionParser {
    Object parsePermission(HttpURLConnection connection) throws IOException;
}
