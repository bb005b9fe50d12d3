// Stand-in for the Helpshift SDK's serial task runner; tasks run in order on the main looper.
package unnamed;

import android.os.Handler;
import android.os.Looper;

public class SdkTaskRunner {
    public final Handler handler = new Handler(Looper.getMainLooper());

    public void enqueue(Runnable task) {
        handler.post(task);
    }
}
