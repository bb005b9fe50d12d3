// Stand-in for Play In-App Review's ReviewManager implementation, as GooglePlayRateMe names it.
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import unnamed.uy6;

public final class b
{
    public final uy6 a;

    public b(uy6 service)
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
