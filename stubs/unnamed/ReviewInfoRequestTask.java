// Stand-in for Play In-App Review's request runnable, as GooglePlayRateMe names it: the Play Store answers with review info.
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.core.review.ReviewInfo;

public final class ReviewInfoRequestTask implements Runnable
{
    public final PlayStoreConnection connection;
    public final TaskCompletionSource source;
    public final TaskCompletionSource result;
    public final ReviewInfoRequest request;

    public ReviewInfoRequestTask(PlayStoreConnection connection, TaskCompletionSource source, TaskCompletionSource result, ReviewInfoRequest request)
    {
        this.connection = connection;
        this.source = source;
        this.result = result;
        this.request = request;
    }

    @Override
    public void run()
    {
        request.result.trySetResult(new ReviewInfo());
    }
}
