/*
 * Callback contract for a change source. Every method receives the source, and the started,
 * progress and completed callbacks also receive the Change they concern.
 */
package app.listener;

import changes.Change;

public interface ChangeListener {
    void onChangeStarted(ChangeSource source, Change change);

    void onSourceOpened(ChangeSource source);

    void onChangeProgress(ChangeSource source, Change change);

    void onChangeCompleted(ChangeSource source, Change change);

    void onSourceClosed(ChangeSource source);
}
