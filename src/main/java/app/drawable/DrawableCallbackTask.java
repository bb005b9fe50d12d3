/*
 * Wraps one callback and one drawable as a task. run does not call execute itself; it hands the
 * task to TaskRunner.runGuarded. Errors go to SafeTaskDefaults.handleError, and execute passes
 * both fields to the static DrawableCallback.onDrawable.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

import execution.TaskRunner;

import tasks.SafeTask;
import tasks.SafeTaskDefaults;

public final class DrawableCallbackTask implements SafeTask {
    public final DrawableCallback callback;
    public final Drawable drawable;

    public DrawableCallbackTask(DrawableCallback callback, Drawable drawable) {
        this.callback = callback;
        this.drawable = drawable;
    }

    @Override
    public void handleError(Throwable error) {
        SafeTaskDefaults.handleError(this, error);
    }

    @Override
    public void run() {
        TaskRunner.runGuarded(this);
    }

    @Override
    public final void execute() {
        DrawableCallback.onDrawable(callback, drawable);
    }
}
