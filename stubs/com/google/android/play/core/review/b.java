// Stand-in for Play In-App Review's ReviewManager implementation, as GooglePlayRateMe names it.
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import unnamed.ReviewService;

public final class b
{
    public final ReviewService a;

    public b(ReviewService service)
    {
        a = service;
    }

    /**
     * The review card is the Play Store's; here the flow completes once it has an activity.
     */
    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo)
    {
        if (activity == null || reviewInfo == null)
        {
            return Tasks.forException(new IllegalArgumentException("No activity or review info."));
        }
        return Tasks.forResult(null);
    }
}
