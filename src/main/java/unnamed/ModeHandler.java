/*
 * One listener class serves three roles over a TransitionView owner, picked by mode. Mode 1 counts
 * down a TransitionGroup's remaining children and ends the group at zero, starting it on the first
 * acquire. Mode 2 lets the owner proceed on completion. Mode 0 ends the group with cancel and end
 * signals once its last pending view is released.
 */
package unnamed;

public final class ModeHandler extends TransitionListenerBase {
    public final byte mode;

    public TransitionView owner;

    public ModeHandler(TransitionView transitionView, byte b) {
        mode = b;
        owner = transitionView;
    }

    public ModeHandler() {
        mode = 1;
    }

    @Override
    public void onComplete(TransitionView transitionView) {
        switch (mode) {
            case 1:
                TransitionGroup group = (TransitionGroup) owner;
                int i = group.remaining - 1;
                group.remaining = i;
                // Example: remaining 3 ends the group on the third completion; started is cleared
                // so a later acquire starts it again.
                if (i == 0) {
                    group.started = false;
                    group.end();
                }
                transitionView.removeListener(this);
                break;
            case 2:
                owner.proceed();
                transitionView.removeListener(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRelease(TransitionView transitionView) {
        switch (mode) {
            case 0:
                TransitionGroup group = (TransitionGroup) owner;
                group.pending.remove(transitionView);
                if (group.hasAnimators()) {
                    return;
                }
                group.notifyListeners(group, TransitionSignal.CANCEL, false);
                // ended flips between the two signals, so CANCEL listeners still see it false and
                // END listeners see it true.
                group.ended = true;
                group.notifyListeners(group, TransitionSignal.END, false);
                break;
        }
    }

    @Override
    public void onAcquire(TransitionView transitionView) {
        switch (mode) {
            case 1:
                TransitionGroup group = (TransitionGroup) owner;
                if (group.started) {
                    return;
                }
                group.start();
                group.started = true;
                break;
        }
    }
}
