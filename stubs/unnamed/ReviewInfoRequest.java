// Stand-in for Play In-App Review's review info request, as GooglePlayRateMe names it.
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class ReviewInfoRequest
{
    public final ReviewService service;
    public final TaskCompletionSource source;
    public final TaskCompletionSource result;

    public ReviewInfoRequest(ReviewService service, TaskCompletionSource source, TaskCompletionSource result)
    {
        this.service = service;
        this.source = source;
        this.result = result;
    }
}
