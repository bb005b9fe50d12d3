// Stand-in for Play In-App Review's request runnable, as GooglePlayRateMe names it: the Play Store answers with review info.
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.core.review.ReviewInfo;

public final class az6 implements Runnable
{
    public final hz6 a;
    public final TaskCompletionSource b;
    public final TaskCompletionSource c;
    public final sy6 d;

    public az6(hz6 connection, TaskCompletionSource source, TaskCompletionSource result, sy6 request)
    {
        a = connection;
        b = source;
        c = result;
        d = request;
    }

    @Override
    public void run()
    {
        d.c.trySetResult(new ReviewInfo());
    }
}
