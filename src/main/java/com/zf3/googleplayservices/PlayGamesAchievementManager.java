/*
 * Keeps a cache of Play Games achievement descriptors and turns progress reports into reveal,
 * unlock or step updates. A PlayGamesSignInCompleted with signedIn true queues a load on the UI
 * thread. loadAchievements then copies the AchievementBuffer into a new map and swaps it in under
 * the lock. reportProgress, reveal, unlock and showAchievementUI first check sign-in through the
 * PlayGamesAccessPoint in ServiceLocator. When signed out they return without acting, and only the
 * UI call logs a warning.
 */
package com.zf3.googleplayservices;

import android.app.Activity;
import android.util.ArrayMap;

import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.zf3.core.ServiceLocator;
import com.zf3.core.ZLog;
import com.zf3.googleplayservices.events.PlayGamesSignInCompleted;

import java.util.Locale;

import unnamed.AchievementListCallback;
import unnamed.AchievementUpdateTask;
import unnamed.AchievementStepsTask;
import unnamed.DispatchTask;
import unnamed.ProgressReportCallback;
import unnamed.ShowUiTask;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PlayGamesAchievementManager
{
    /**
     * Replaced as a whole by loadAchievements and never edited in place; reads and the swap both
     * go through lock.
     */
    public ArrayMap<String, AchievementDescriptor> descriptors;
    /**
     * Nonzero until cleanup(); notifyAchievementsListUpdated calls native code only while it is
     * nonzero.
     */
    public long nativePtr;

    public final Object lock;

    /**
     * Snapshot of one achievement; totalSteps and currentSteps are filled only for incremental
     * achievements and stay 0 otherwise.
     */
    public static class AchievementDescriptor
    {
        public String id;
        public String title;
        public int type;
        public int state;
        public int currentSteps;
        public int totalSteps;
        public float progress; // for non-incremental achievements: 1.0f when unlocked, 0.0f otherwise
    }

    public PlayGamesAchievementManager(long ptr)
    {
        descriptors = new ArrayMap<String, AchievementDescriptor>();
        lock = new Object();
        nativePtr = ptr;

        EventBus.getDefault().register(this);
    }

    @Subscribe
    public final void onSignInCompleted(PlayGamesSignInCompleted event)
    {
        if (event.signedIn)
        {
            Activity activity = ServiceLocator.instance().getActivity();
            // Only a sign-in triggers a reload; a sign-out leaves the old cache in place.
            activity.runOnUiThread(new DispatchTask(activity, new AchievementListCallback(this, (byte) 0), (byte) 29));
        }
    }

    /**
     * Shares the monitor of notifyAchievementsListUpdated, so a native notification in progress
     * completes before the pointer is cleared.
     */
    public final synchronized void cleanup()
    {
        EventBus.getDefault().unregister(this);

        nativePtr = 0;
    }

    public void reportProgress(String achievementId, float currentValue, float maxValue)
    {
        PlayGamesAccessPoint instance = ServiceLocator.instance().get(PlayGamesAccessPoint.class);

        if (!instance.signedIn())
        {
            return;
        }

        AchievementDescriptor descriptor = null;

        synchronized (lock)
        {
            // Only the lookup is locked; the descriptor is then used outside the lock.
            descriptor = descriptors.getOrDefault(achievementId, null);
        }

        if (descriptor != null)
        {
            updateProgress(descriptor, currentValue, maxValue);
        }
        else
        {
            // An id missing from the cache, for example before the first load finishes, is handed
            // to ProgressReportCallback with the original values.
            ProgressReportCallback callback = new ProgressReportCallback(this, achievementId, currentValue, maxValue);
            Activity activity = ServiceLocator.instance().getActivity();
            activity.runOnUiThread(new DispatchTask(activity, callback, (byte) 29));
        }
    }

    public void reveal(String achievementId)
    {
        PlayGamesAccessPoint instance = ServiceLocator.instance().get(PlayGamesAccessPoint.class);

        if (!instance.signedIn())
        {
            return;
        }

        Activity activity = ServiceLocator.instance().getActivity();
        activity.runOnUiThread(new AchievementUpdateTask(this, activity, achievementId, (byte) 0));
    }

    public void unlock(String achievementId)
    {
        PlayGamesAccessPoint instance = ServiceLocator.instance().get(PlayGamesAccessPoint.class);

        if (!instance.signedIn())
        {
            return;
        }

        Activity activity = ServiceLocator.instance().getActivity();
        activity.runOnUiThread(new AchievementUpdateTask(this, activity, achievementId, (byte) 1));
    }

    public void showAchievementUI()
    {
        PlayGamesAccessPoint instance = ServiceLocator.instance().get(PlayGamesAccessPoint.class);

        if (!instance.signedIn())
        {
            ZLog.warningText("Achievements", "Couldn't show achievement UI: user not authorized.");
            return;
        }

        Activity activity = ServiceLocator.instance().getActivity();
        activity.runOnUiThread(new ShowUiTask(activity, (byte) 1));
    }

    public final void loadAchievements(AchievementBuffer buffer)
    {
        ArrayMap<String, AchievementDescriptor> newList = new ArrayMap<>();
        int size = buffer.getCount();

        for (int i = 0; i < size; i++)
        {
            Achievement achievement = buffer.get(i);
            AchievementDescriptor descriptor = new AchievementDescriptor();

            descriptor.id = achievement.getAchievementId(); // copy because the achievement will go away
            descriptor.title = achievement.getName();
            descriptor.state = achievement.getState();
            descriptor.type = achievement.getType();

            if (achievement.getType() == Achievement.TYPE_INCREMENTAL)
            {
                descriptor.totalSteps = achievement.getTotalSteps();
                descriptor.currentSteps = achievement.getCurrentSteps();
                // Example: 3 of 10 steps gives a progress of 0.3.
                descriptor.progress = (float) achievement.getCurrentSteps() / achievement.getTotalSteps();
            }
            else // standard achievement
            {
                descriptor.progress = (achievement.getState() == Achievement.STATE_UNLOCKED) ? 1.0f : 0.0f;
            }

            newList.put(descriptor.id, descriptor);
        }

        // Released only after every entry has been copied into newList.
        buffer.release();

        synchronized (lock)
        {
            // The swap is the only write to the map, so readers see either the old list or the
            // complete new one.
            descriptors = newList;
        }
    }

    public AchievementDescriptor getAchievement(String id)
    {
        synchronized (lock)
        {
            return descriptors.getOrDefault(id, null);
        }
    }

    public final void updateProgress(AchievementDescriptor descriptor, float currentValue, float maxValue)
    {
        String id = descriptor.id;

        if (currentValue < 0)
        {
            ZLog.warningText("Achievements", "Are you trying to set negative progress for achievement with id \"" + id + "\" (" + descriptor.title + ")? Request ignored");
            return;
        }

        // For standard achievements, 0 reveals, a value of at least maxValue unlocks, and anything
        // in between is rejected. For example, 1 of 1 unlocks and 0.5 of 1 is ignored.
        if (descriptor.type == Achievement.TYPE_STANDARD)
        {
            if (currentValue == 0)
            {
                reveal(id);
                return;
            }

            if (currentValue < maxValue)
            {
                ZLog.warningText("Achievements",
                        "Are you trying to set incomplete progress for one-shot (non-incremental) achievement with id \"" +
                                id + "\" (" + descriptor.title + ")? Request ignored, " + "try to set 1.0 progress or call to unlock() next time.");
                return;
            }

            unlock(id);
            return;
        }

        // The mismatch is only logged; the ratio below is still scaled to totalSteps.
        if (descriptor.totalSteps != (int) maxValue)
        {
            ZLog.warningText("Achievements",
                    String.format(Locale.ENGLISH, "Provided maxValue (%f) is not the same as \"total steps\" value (%d) for achievement \"%s\" (%s). Are you sure you're trying to update the proper one?",
                            maxValue, descriptor.totalSteps, id, descriptor.title));
        }

        // Example: 5 of 20 with totalSteps 10 gives 0.25, and (int) 2.5 gives 2 steps. The result
        // is truncated, not rounded. A maxValue of 0 gives no progress.
        float progress = maxValue > 0 ? currentValue / maxValue : 0;
        int steps = (int)(descriptor.totalSteps * progress);

        // Steps only move forward; a report that truncates to the current count or less is
        // dropped.
        if (steps <= descriptor.currentSteps)
        {
            ZLog.warningText("Achievements",
                    String.format(Locale.ENGLISH, "Requested progress (%f) <= current one (%f) for achievement \"%s\" (%s), ignored.",
                            progress, (float) descriptor.currentSteps / descriptor.totalSteps, id, descriptor.title));
            return;
        }

        // Updated before the task runs, so an immediate repeat of the same report is treated as no
        // progress.
        descriptor.currentSteps = steps;
        Activity activity = ServiceLocator.instance().getActivity();
        activity.runOnUiThread(new AchievementStepsTask(this, activity, id, steps));
    }

    private native void onAchievementsListUpdated(long nativePtr);

    /**
     * Synchronized on this, like cleanup().
     */
    public final synchronized void notifyAchievementsListUpdated()
    {
        if (nativePtr != 0)
        {
            onAchievementsListUpdated(nativePtr);
        }
    }
}
