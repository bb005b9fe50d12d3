package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.b;
import com.zf3.core.ServiceLocator;
import com.zf3.rateme.GooglePlayRateMe;

/**
 * kind 23 takes the review info answer: on success it launches the review flow, and every outcome
 * is reported to the rate-me object on the game thread.
 */
public final class ReviewTaskListener implements OnCompleteListener {
    public final byte kind;
    public final GooglePlayRateMe rateMe;
    public final b manager;

    public ReviewTaskListener(GooglePlayRateMe rateMe, b manager, byte kind) {
        this.kind = kind;
        this.rateMe = rateMe;
        this.manager = manager;
    }

    @Override
    public void onComplete(Task task) {
        if (!task.isSuccessful()) {
            rateMe.threadManager.runOnGameThread(rateMe::notifyInfoRequestFailed);
            return;
        }
        manager.launchReviewFlow(ServiceLocator.instance().getActivity(), (ReviewInfo) task.getResult())
                .addOnCompleteListener(launch -> rateMe.threadManager.runOnGameThread(
                        launch.isSuccessful() ? rateMe::notifyPopupShown : rateMe::notifyLaunchFailed));
    }
}
