/*
 * Answers main-thread questions through the Android Looper. The calling thread counts as main when
 * its looper is the main looper, and created posters deliver onto the main looper.
 */
package app.mainthread;

import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.HandlerPoster;
import org.greenrobot.eventbus.MainThreadChecker;
import org.greenrobot.eventbus.Poster;

public class AndroidMainThreadSupport implements MainThreadChecker {
    @Override
    public boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    @Override
    public Poster createPoster(EventBus eventBus) {
        return new HandlerPoster(eventBus, Looper.getMainLooper(), 10);
    }
}
