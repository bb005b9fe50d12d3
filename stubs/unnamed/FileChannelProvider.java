// Stand-in for an image library's file channel source (EventBridge's unreached parts).
package unnamed;

import java.io.IOException;
import java.nio.channels.FileChannel;

public interface FileChannelProvider {
    FileChannel openChannel() throws IOException;
}
