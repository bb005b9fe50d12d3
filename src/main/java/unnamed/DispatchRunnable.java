/*
 * Packs a deferred call into a Runnable. run() switches on the byte op code and casts the two
 * captured objects to the types that branch expects, so a wrong pairing fails with a
 * ClassCastException only when the task runs. Op codes 3, 4 and 5 share one scheme for batched
 * playback updates: a pending counter is reduced, and only when it reaches zero is the new
 * timeline copied into per-item holders, a seek position resolved and notifyUpdate called. Other
 * branches complete tasks from callables, route Helpshift events, build a proactive notification,
 * move work onto the main thread, or pass the pair to static helpers of the ad and job libraries.
 */
package unnamed;

import android.app.PendingIntent;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;
import android.view.ViewGroup;

import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.mediation.MaxAd;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessaging;
import com.helpshift.activities.HSMainActivity;
import com.helpshift.proactive.HSProactiveNotificationActivity;
import com.ironsource.H9;
import com.ironsource.Jd;
import com.ironsource.Ld;
import com.ironsource.environment.thread.IronSourceThreadManager;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.unity3d.ironsourceads.internal.services.InlineStoreActivity;
import com.vungle.ads.internal.persistence.FilePreferences;
import com.vungle.ads.internal.util.ImageLoader;
import com.zf3.billing.google.GoogleIapManager;
import com.zf3.helpshift.AndroidHelpshiftDelegate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs one of several deferred actions, chosen by the op code, on two captured arguments.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run(). Codes 0 to 28 each have their own branch, and any other value,
     * negative ones included, falls through to the MaxFullscreenAdImpl.b.c call at the end of the
     * chain.
     */
    public final byte opCode;
    /**
     * The receiver, or first argument, of the chosen action; its runtime type must match the cast
     * in that branch.
     */
    public final Object first;
    public final Object second;

    /**
     * The op code comes last in the parameter list although it is the first field, so callers pass
     * (first, second, opCode).
     */
    public DispatchRunnable(Object first, Object second, byte opCode) {
        this.opCode = opCode;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        byte op = opCode;
        // Op 0 passes the new video size to the listener of the holder kept in the store's first
        // slot.
        if (op == 0) {
            UserPropertyStore player = (UserPropertyStore) first;
            VideoSize videoSize = (VideoSize) second;
            ((PlayerHolder) player.first).listener.onVideoSizeChanged(videoSize);
            return;
        } else if (op == 1) {
            // Op 1 runs the callable on the current thread and stores its result, or any Exception
            // it throws, in the holder held in the client's value slot; Errors are not caught and
            // propagate out of run().
            Callable callable = (Callable) first;
            ResultHolder holder = (SettableResult) ((ApiClient) second).value;
            try {
                holder.setResult(callable.call());
            } catch (Exception exception) {
                holder.setException(exception);
            }
            return;
        } else if (op == 2) {
            // Op 2 hands the event's payload data to the handler through its static accessor.
            AdEvent event = (AdEvent) first;
            AdEventHandler handler = (AdEventHandler) second;
            AdEventHandler._access$300(handler, event.payload.data);
            return;
        } else if (op != 3) {
            if (op == 4) {
                long timeline;
                boolean notify = true;
                RewardedFormat rewardedFormat = (RewardedFormat) first;
                RewardedUpdate player = (RewardedUpdate) second;
                int count = player.count;
                // count is the number of batched operations this update acknowledges, and the
                // snapshot is applied only once every outstanding one is acknowledged; for
                // example, pending 3 minus count 2 leaves 1, and the method returns without
                // notifying.
                rewardedFormat.pendingCount -= count;
                // A requested position is remembered across partial updates, so it still applies
                // when the counter later reaches zero.
                if (player.hasPositionUpdate) {
                    rewardedFormat.position = player.positionValue;
                    rewardedFormat.positionSet = true;
                }
                if (rewardedFormat.pendingCount == 0) {
                    RewardedTimeline timeline2 = ((RewardedTimeline) ((PlaybackSnapshot) player.periodInfo).timelineData);
                    RewardedTimeline currentTimeline = (RewardedTimeline) rewardedFormat.timeline.timelineData;
                    // Going from a non-empty timeline to an empty one makes the saved resume point
                    // invalid, so the window index resets to -1 and the position to 0.
                    if (!currentTimeline.isEmpty() && timeline2.isEmpty()) {
                        rewardedFormat.resumeWindowIndex = -1;
                        rewardedFormat.resumePositionMs = 0L;
                    }
                    if (!timeline2.isEmpty()) {
                        List asList = Arrays.asList(((RewardedTimelineImpl) timeline2).items);
                        // The new timeline must have one entry per item holder, and the size check
                        // runs before any holder is reassigned.
                        PackingUtil.checkArgument(asList.size() == rewardedFormat.items.size());
                        for (int i = 0; i < asList.size(); i++) {
                            ((RewardedItemHolder) rewardedFormat.items.get(i)).timeline = (RewardedTimeline) asList.get(i);
                        }
                    }
                    if (rewardedFormat.positionSet) {
                        // A change is reported when the snapshot's period id differs from the
                        // current one, or when its position differs from the stored index.
                        boolean timelineOrMediaIdChanged = !((RewardedUnit) ((PlaybackSnapshot) player.periodInfo).periodId).equals((RewardedUnit) rewardedFormat.timeline.periodId) || ((PlaybackSnapshot) player.periodInfo).position != rewardedFormat.timeline.index;
                        if (timelineOrMediaIdChanged) {
                            // For an empty timeline or an ad period the snapshot position is used
                            // as is. Otherwise the period is looked up by uid into the reused
                            // window object and its duration is added, so position 5000 with a
                            // duration of 2000 gives 7000.
                            if (timeline2.isEmpty() || ((RewardedUnit) ((PlaybackSnapshot) player.periodInfo).periodId).isAd()) {
                                timeline = ((PlaybackSnapshot) player.periodInfo).position;
                            } else {
                                PlaybackSnapshot periodInfo = (PlaybackSnapshot) player.periodInfo;
                                RewardedUnit unit = (RewardedUnit) periodInfo.periodId;
                                long periodPosition = periodInfo.position;
                                Object uid = unit.uid;
                                RewardedPeriod period = rewardedFormat.window;
                                timeline2.getPeriodByUid(uid, period);
                                timeline = periodPosition + period.duration;
                            }
                        } else {
                            // Same period and same position means there is nothing to report, so
                            // the flag is cleared and the position stays unset.
                            notify = false;
                            timeline = -9223372036854775807L;
                        }
                    } else {
                        // Without a pending position request, no change is reported.
                        notify = false;
                        // unset time
                        timeline = -9223372036854775807L;
                    }
                    // Cleared before notifying, so the next batch starts without a stale position
                    // request.
                    rewardedFormat.positionSet = false;
                    // Passes the resolved position, or the unset value, with -1 as the window
                    // index; op 5 passes the current window index instead.
                    rewardedFormat.notifyUpdate((PlaybackSnapshot) player.periodInfo, 1, notify, rewardedFormat.position, timeline, -1, false);
                }
                return;
            } else if (op == 5) {
                InterstitialFormat interstitialFormat = (InterstitialFormat) first;
                RewardedUpdate player = (RewardedUpdate) second;
                int count = player.count;
                // Same counter scheme as op 4: only the final update of a batch is applied.
                interstitialFormat.pendingCount -= count;
                if (player.hasPositionUpdate) {
                    interstitialFormat.position = player.positionValue;
                    interstitialFormat.positionSet = true;
                }
                if (interstitialFormat.pendingCount == 0) {
                    InterstitialTimeline timeline2 = ((InterstitialTimeline) ((PlaybackSnapshot) player.periodInfo).timelineData);
                    InterstitialTimeline currentTimeline = (InterstitialTimeline) interstitialFormat.timeline.timelineData;
                    if (!currentTimeline.isEmpty() && timeline2.isEmpty()) {
                        interstitialFormat.resumeWindowIndex = -1;
                        interstitialFormat.resumePositionMs = 0L;
                    }
                    if (!timeline2.isEmpty()) {
                        List asList = Arrays.asList(((InterstitialTimelineImpl) timeline2).items);
                        IntOffsetFactory.checkArgument(asList.size() == interstitialFormat.items.size());
                        for (int i = 0; i < asList.size(); i++) {
                            ((InterstitialItemHolder) interstitialFormat.items.get(i)).timeline = (InterstitialTimeline) asList.get(i);
                        }
                    }
                    boolean timelineOrMediaIdChanged;
                    if (interstitialFormat.positionSet) {
                        // Unlike op 4, no change is reported when the old and new timelines are
                        // both empty, and the period comparison uses isSamePeriod rather than
                        // equals.
                        boolean bothTimelinesEmpty = ((InterstitialTimeline) ((PlaybackSnapshot) player.periodInfo).timelineData).isEmpty()
                                && ((InterstitialTimeline) interstitialFormat.timeline.timelineData).isEmpty();
                        boolean mediaIdChanged = !((InterstitialUnit) ((PlaybackSnapshot) player.periodInfo).periodId)
                                .isSamePeriod((InterstitialUnit) interstitialFormat.timeline.periodId);
                        boolean timeChanged = ((PlaybackSnapshot) player.periodInfo).position != interstitialFormat.timeline.index;
                        boolean timelineOrMediaIdChanged2 = !bothTimelinesEmpty && (mediaIdChanged || timeChanged);
                        int currentWindowIndex;
                        long timeline;
                        if (timelineOrMediaIdChanged2) {
                            timelineOrMediaIdChanged = true;
                            // The current window index is captured here and passed to
                            // notifyUpdate; the unchanged case passes -1.
                            currentWindowIndex = interstitialFormat.getCurrentWindowIndex();
                            // The condition is the negation of op 4's, with the branches swapped:
                            // a non-ad period in a non-empty timeline adds the period duration,
                            // and anything else keeps the snapshot position.
                            if (!timeline2.isEmpty() && !((InterstitialUnit) ((PlaybackSnapshot) player.periodInfo).periodId).isAd()) {
                                PlaybackSnapshot periodInfo = (PlaybackSnapshot) player.periodInfo;
                                InterstitialUnit unit = (InterstitialUnit) periodInfo.periodId;
                                long periodPosition = periodInfo.position;
                                Object uid = unit.uid;
                                InterstitialPeriod period = interstitialFormat.window;
                                timeline2.getPeriodByUid(uid, period);
                                timeline = periodPosition + period.duration;
                            } else {
                                timeline = ((PlaybackSnapshot) player.periodInfo).position;
                            }
                        } else {
                            timelineOrMediaIdChanged = false;
                            currentWindowIndex = -1;
                            timeline = -9223372036854775807L;
                        }
                        interstitialFormat.positionSet = false;
                        interstitialFormat.notifyUpdate((PlaybackSnapshot) player.periodInfo, 1, timelineOrMediaIdChanged, interstitialFormat.position, timeline, currentWindowIndex, false);
                    } else {
                        // Without a pending position request, the update is still delivered,
                        // flagged as unchanged and with an unset position.
                        boolean post = false;
                        interstitialFormat.positionSet = false;
                        interstitialFormat.notifyUpdate((PlaybackSnapshot) player.periodInfo, 1, post, interstitialFormat.position, -9223372036854775807L, -1, false);
                    }
                }
                return;
            } else if (op == 6) {
                ((SettingsSource) first).handleIntent((Intent) second);
                return;
            } else if (op == 7) {
                // Op 7 gives the preferences instance and the map to the static FilePreferences.a
                // helper.
                FilePreferences.a((FilePreferences) first, (HashMap) second);
                return;
            } else if (op == 8) {
                FirebaseMessaging messaging = (FirebaseMessaging) first;
                TaskCompletionSource tcs = (TaskCompletionSource) second;
                try {
                    // Op 8 completes the task with the value that messaging.a() returns. If that
                    // call throws an Exception, the task fails instead, so listeners see a failure
                    // rather than a task that never completes.
                    tcs.setResult(messaging.a());
                } catch (Exception exception) {
                    tcs.setException(exception);
                }
                return;
            } else if (op == 9) {
                GoogleIapManager googleIapManager = (GoogleIapManager) first;
                ArrayList arrayList = (ArrayList) second;
                Handler handler = GoogleIapManager.p;
                // Op 9 passes the list to B on the manager instance.
                googleIapManager.B(arrayList);
                return;
            } else if (op == 10) {
                IdentityLoginTask player = (IdentityLoginTask) first;
                String str = (String) second;
                if (player.delegate != null) {
                    AuthFailureReason reason = AuthFailureReason.UNKNOWN;
                    if ("missing user auth token".equals(str)) {
                        reason = AuthFailureReason.REASON_AUTH_TOKEN_NOT_PROVIDED;
                    } else if ("invalid user auth token".equals(str)) {
                        reason = AuthFailureReason.REASON_INVALID_AUTH_TOKEN;
                    }
                    ((AndroidHelpshiftDelegate) player.delegate).onUserAuthenticationFailure(reason);
                }
                return;
            } else if (op == 11) {
                HelpCenterBridge helpCenter = (HelpCenterBridge) first;
                String str = (String) second;
                // With no web view, the command is only logged and then dropped; it is not kept
                // for later.
                if (helpCenter.webView == null) {
                    Logger.debug("HelpCenter", "error callHelpcenterApi, webview is null", null);
                } else {
                    Logger.debug("HelpCenter", "Executing command: " + str, null);
                    // Runs the string as JavaScript in the help-center page; passing null as the
                    // callback discards the script's result.
                    helpCenter.webView.evaluateJavascript(str, null);
                }
                return;
            } else if (op == 12) {
                ((SessionManager) first).launchActivity(HSMainActivity.class, (String) second);
                return;
            } else if (op == 13) {
                SessionManager manager = (SessionManager) first;
                ProactiveNotification notificationData = (ProactiveNotification) second;
                // Op 13 builds and shows a fallback proactive-support notification in its own
                // channel; tapping it opens HSProactiveNotificationActivity with the
                // notification's ids and delivery time.
                Context context = manager.context;
                // The builder uses the id that createNotificationChannel returns, not the raw
                // channelId from the notification data.
                String channelId = SessionManager.createNotificationChannel(context, notificationData.channelId, "Proactive Support", "Get notifications that guide you to Help Center or Chat for quick help", notificationData.importance);
                IdentityLoginTask user = manager.loginTask;
                NotificationBuilder builder = new NotificationBuilder(context, channelId);
                String notificationId = notificationData.notificationId;
                // The request code is derived from the current time, and the PendingIntent below
                // uses that value plus one.
                int requestCode = (int) System.currentTimeMillis() / 1000;
                int iconRes = notificationData.icon;
                String title = notificationData.title;
                String body = notificationData.body;
                int importance = notificationData.importance;
                // falls back to the app logo, then the app icon
                int icon = !PackageChecker.isValidResource(context, iconRes)
                        ? ((context.getApplicationInfo().logo == 0) ? context.getApplicationInfo().icon : context.getApplicationInfo().logo) : iconRes;
                // An empty title is replaced by the user's default title and an empty body becomes
                // an empty string; both are parsed as HTML, so any markup in them is rendered.
                Spanned parsedTitle = Html.fromHtml(StringUtils.isEmpty(title) ? user.getDefaultTitle() : title);
                Spanned parsedBody = Html.fromHtml(StringUtils.isNotEmpty(body) ? body : "");
                Intent proactiveNotificationActivity = new Intent(context, HSProactiveNotificationActivity.class);
                proactiveNotificationActivity.putExtra("notificationId", notificationId);
                proactiveNotificationActivity.putExtra("analyticsId", notificationData.analyticsId);
                proactiveNotificationActivity.putExtra("deliveryTime", notificationData.deliveryTime);
                // Marks the launch as coming from this fallback notification, next to the ids used
                // for analytics.
                proactiveNotificationActivity.putExtra("isFallbackNotification", true);
                proactiveNotificationActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // FLAG_CANCEL_CURRENT drops any earlier PendingIntent with the same request code,
                // so its extras are replaced; FLAG_IMMUTABLE keeps receivers from altering the
                // intent.
                PendingIntent activity = PendingIntent.getActivity(context, requestCode + 1, proactiveNotificationActivity, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                builder.notification.icon = icon;
                builder.setContentTitle(parsedTitle);
                builder.setContentText(parsedBody);
                builder.contentIntent = activity;
                builder.priority = 1;
                builder.setFlag(16, true);
                NotificationHelper.applyImportance(context, builder, importance);
                NotificationManagerHelper.showNotification(context, builder.build(), notificationId);
                return;
            } else if (op == 14) {
                TimeSource timeSource = (TimeSource) first;
                Runnable task = (Runnable) second;
                Object lock = timeSource.lock;
                try {
                    // If run() is already on the main thread, the task runs at once and
                    // synchronously. Otherwise it is posted to the main looper and runs later, so
                    // callers cannot assume it has finished.
                    UiTask uiTask = new UiTask(task);
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        uiTask.run();
                    } else {
                        new Handler(Looper.getMainLooper()).post(uiTask);
                    }
                } catch (Exception e) {
                    // Exceptions are logged and not rethrown; an exception thrown later by a
                    // posted task is not caught here.
                    Logger.error("HSUIThreader", "Error executing task in UI threader", e);
                    new AtomicBoolean(false);
                }
                return;
            } else if (op == 15) {
                ((EventDispatcher) first).dispatch((Event) second);
                return;
            } else if (op != 16) {
                if (op == 17) {
                    RequestTask requestTask = (RequestTask) first;
                    RequestInfo requestInfo = (RequestInfo) second;
                    ((PendingRequest) ((ApiImpl) requestTask.client.value).registry.requests.get(requestInfo.uri)).cancel(true);
                    return;
                } else if (op != 18) {
                    if (op != 19) {
                        if (op == 20) {
                            AppSettingsProvider settings = (AppSettingsProvider) first;
                            ((ViewGroup) second).post(new SettingsRunnable(settings, (byte) 0));
                            return;
                        } else if (op == 21) {
                            // Op 21 passes the map and the second argument to the static
                            // InlineStoreActivity.b helper.
                            InlineStoreActivity.b((Map) first, (com.ironsource.x5) second);
                            return;
                        } else if (op != 22) {
                            if (op != 23) {
                                if (op != 24) {
                                    if (op != 25) {
                                        if (op != 26) {
                                            if (op != 27) {
                                                if (op != 28) {
                                                    // Reached for any op code with no branch of its own,
                                                    // as well as by the MaxFullscreenAdImpl.b.c pairing
                                                    // itself.
                                                    MaxFullscreenAdImpl.b.c((MaxFullscreenAdImpl.b) first, (MaxAd) second);
                                                    return;
                                                } else {
                                                    MaxFullscreenAdImpl.o((MaxFullscreenAdImpl) first, (Long) second);
                                                    return;
                                                }
                                            } else {
                                                LevelPlayNativeAd.e((LevelPlayNativeAd) first, (IronSourceError) second);
                                                return;
                                            }
                                        } else {
                                            Ld.c((Ld) first, (H9) second);
                                            return;
                                        }
                                    } else {
                                        Ld.b((Ld) first, (IronSourceError) second);
                                        return;
                                    }
                                } else {
                                    JobService jobService = (JobInfoSchedulerService) first;
                                    JobParameters jobParameters = (JobParameters) second;
                                    int serviceState = JobInfoSchedulerService.b;
                                    // Passing false tells the scheduler not to reschedule the job.
                                    jobService.jobFinished(jobParameters, false);
                                    return;
                                }
                            } else {
                                Jd.k((Jd) first, (IronSourceError) second);
                                return;
                            }
                        } else {
                            // Op 22 passes the runnable and the latch to
                            // IronSourceThreadManager.b.
                            IronSourceThreadManager.b((Runnable) first, (CountDownLatch) second);
                            return;
                        }
                    }
                    // Reached only for op 19, because codes 20 to 28 and every unmatched code
                    // return inside the block above.
                    ImageLoader.a((String) first, (ImageLoadCallback) second);
                    return;
                } else {
                    ResultProvider resultProvider = (ResultProvider) first;
                    TaskCompletionSource tcs = (TaskCompletionSource) second;
                    try {
                        // Op 18 completes the task with the provider's result, or fails it with
                        // the Exception that getResult throws.
                        tcs.setResult(resultProvider.getResult());
                    } catch (Exception exception) {
                        tcs.setException(exception);
                    }
                    return;
                }
            } else {
                HelpshiftComponents components = (HelpshiftComponents) first;
                AndroidHelpshiftDelegate delegate = (AndroidHelpshiftDelegate) second;
                // Op 16 stores the delegate on the shared config object, replacing whatever
                // delegate it held.
                components.config.delegate = delegate;
                return;
            }
        }
        // Only op 3 reaches this point, since 0 to 2 return early and every other code enters the
        // else chain above. It follows the op 4 scheme and also applies a pending playback speed.
        AdFormat adFormat = (AdFormat) first;
        AdUpdate player = (AdUpdate) second;
        int count = player.count;
        adFormat.pendingCount -= count;
        if (player.hasPositionUpdate) {
            adFormat.position = player.positionValue;
            adFormat.positionSet = true;
        }
        if (player.hasSpeedUpdate) {
            // Speed is stored at once, even on a partial update, and is sent with the final
            // notifyUpdate.
            adFormat.speed = player.speedValue;
        }
        if (adFormat.pendingCount == 0) {
            Timeline timeline2 = player.periodInfo.timeline;
            if (!adFormat.timeline.timeline.isEmpty() && timeline2.isEmpty()) {
                adFormat.resumeWindowIndex = -1;
                adFormat.resumePositionMs = 0;
            }
            if (!timeline2.isEmpty()) {
                List asList = Arrays.asList(((TimelineImpl) timeline2).items);
                Assertions.checkArgument(asList.size() == adFormat.items.size());
                for (int i = 0; i < asList.size(); i++) {
                    ((ItemHolder) adFormat.items.get(i)).timeline = (Timeline) asList.get(i);
                }
            }
            boolean timelineOrMediaIdChanged;
            // Starts as the unset value and stays unset whenever no change is detected or no
            // position is pending.
            long resultPosition = -9223372036854775807L;
            if (adFormat.positionSet) {
                boolean timelineOrMediaIdChanged2 = !player.periodInfo.mediaId.equals(adFormat.timeline.mediaId) || player.periodInfo.position != adFormat.timeline.index;
                if (timelineOrMediaIdChanged2) {
                    if (timeline2.isEmpty() || player.periodInfo.mediaId.isAd()) {
                        resultPosition = player.periodInfo.position;
                    } else {
                        PeriodInfo periodInfo = player.periodInfo;
                        MediaId mediaId = periodInfo.mediaId;
                        long periodPosition = periodInfo.position;
                        Object uid = mediaId.uid;
                        AdOptions adOptions = adFormat.window;
                        timeline2.getPeriodByUid(uid, adOptions);
                        resultPosition = periodPosition + adOptions.duration;
                    }
                }
                timelineOrMediaIdChanged = timelineOrMediaIdChanged2;
            } else {
                timelineOrMediaIdChanged = false;
            }
            adFormat.positionSet = false;
            // Passes the stored speed along with the change flag, the requested position and the
            // resolved position; the window index is always -1 here.
            adFormat.notifyUpdate(player.periodInfo, 1, adFormat.speed, false, timelineOrMediaIdChanged, adFormat.position, resultPosition, -1, false);
        }
    }
}
