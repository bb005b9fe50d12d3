/*
 * Drives the show and hide transitions of a player's control overlay. The constructor looks up the
 * control views and builds animator sets that slide the progress view and bottom bar along Y while
 * fading. It wires code-tagged listeners back to this object. A byte visibilityState records where
 * the controls are. toggleControls starts the set that matches that state, and scheduleHide posts
 * one of several ControlsRunnables on the player view after the show timeout. setViewVisible keeps
 * visibleViews in step with shown views, and setVisibilityState hides or restores the player view
 * and notifies listeners on change.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import com.zaldelix.bulletecho.google.R;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * All timing goes through the owning PlayerView's message queue. cancelHideCallbacks must run
 * before re-posting, or earlier timed hides would still fire.
 */
public final class PlayerControlsAnimator {
    /**
     * When set, playback controls shown through setViewVisible become INVISIBLE instead of
     * VISIBLE, so they keep their layout space.
     */
    public boolean hidePlaybackButtons;
    /**
     * Set true in the constructor. When false, toggleControls skips the animator sets and
     * scheduleHide uses delayedHideRunnable.
     */
    public boolean isInitialized;
    /**
     * Each runnable is a ControlsRunnable bound to this animator with its own code. scheduleHide
     * picks among delayedHide, showTimeout and hideTimeout.
     */
    public final ControlsRunnable hideAfterAnimRunnable;
    public final ControlsRunnable hideNoAnimRunnable;
    public final ControlsRunnable hideTimeoutRunnable;
    public final ControlsRunnable delayedHideRunnable;
    public final ProgressRunnable progressRunnable;
    public boolean showRequested;
    public final PlayerView playerView;
    public final ControlsRunnable showTimeoutRunnable;
    /**
     * Holds a state code from 0 to 4. State 2 makes the whole player view GONE. State 3 blocks
     * scheduleHide and makes toggleControls only record showRequested. State 4 makes
     * toggleControls do nothing.
     */
    public byte visibilityState;
    public final ArrayList visibleViews;
    /**
     * Five 250 ms sets move progressView and bottomBar along translationY among three offsets: 0,
     * the bottom-bar height minus the progress-bar height, and the full bottom-bar height.
     */
    public final AnimatorSet hideToMinimalSet;
    public final AnimatorSet showFromHiddenSet;
    public final AnimatorSet showFromMinimalSet;
    public final AnimatorSet minimalToHiddenSet;
    public final AnimatorSet hideCompletelySet;
    public final ValueAnimator fadeOutAnimator;
    public final ValueAnimator fadeInAnimator;
    public final View controlsBackground;
    public final View progressView;
    public final View overflowShowButton;
    public final ViewGroup topControls;
    public final ViewGroup minimalControls;
    public final ViewGroup bottomBar;
    public final ViewGroup timeBar;
    public final ViewGroup centerControls;
    public final ViewGroup extraControls;
    public final ViewGroup extraControlsScrollView;
    public final ViewGroup basicControls;

    /**
     * As progress goes from 0 to 1, the extra-controls scroll view slides in from the right while
     * the time bar and basic controls fade. At 0.25 with a 400 px wide view, translationX is
     * (int)(0.75 * 400) = 300 and both alphas are 0.75. At 1 the scroll view sits at 0 and the
     * others are transparent. Missing views are skipped.
     */
    public final void setTransitionProgress(float progress) {

        View view = this.extraControlsScrollView;
        if (view != null) {
            int n = (int) ((1.0f - progress) * ((float) view.getWidth()));
            view.setTranslationX((float) n);
        }
        ViewGroup viewGroup = this.timeBar;
        if (viewGroup != null) {
            viewGroup.setAlpha(1.0f - progress);
        }
        viewGroup = this.basicControls;
        if (viewGroup != null) {
            viewGroup.setAlpha(1.0f - progress);
        }
    }

    /**
     * Null always counts as not visible. Otherwise the answer is membership in visibleViews, not
     * the view's own visibility flag.
     */
    public final boolean isViewVisible(View view) {
        if (view != null) {
            if (visibleViews.contains(view)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Negative delays are dropped instead of posted. A zero delay is still posted.
     */
    public final void postDelayedIfValid(Runnable runnable, long delayMillis) {
        if (delayMillis >= 0L) {
            this.playerView.postDelayed(runnable, delayMillis);
        }
    }

    /**
     * Removes the four timed runnables. hideNoAnimRunnable and progressRunnable are not among
     * them.
     */
    public final void cancelHideCallbacks() {
        playerView.removeCallbacks(this.delayedHideRunnable);
        playerView.removeCallbacks(this.hideAfterAnimRunnable);
        playerView.removeCallbacks(this.hideTimeoutRunnable);
        playerView.removeCallbacks(this.showTimeoutRunnable);
    }

    /**
     * Cancelling happens before the timeout check, so a zero or negative timeout still clears
     * pending hides without scheduling a new one. State 1 uses a fixed 2000 ms regardless of the
     * timeout. For example, with a timeout of 5000 in state 0 and isInitialized set,
     * hideTimeoutRunnable runs 5000 ms later.
     */
    public final void scheduleHide() {
        if (visibilityState == 3) {
            return;
        }
        cancelHideCallbacks();
        int showTimeoutMs = playerView.getShowTimeoutMs();
        if (showTimeoutMs <= 0) {
            return;
        }
        if (!isInitialized) {
            postDelayedIfValid(this.delayedHideRunnable, showTimeoutMs);
        } else {
            if (visibilityState == 1) {
                postDelayedIfValid(this.showTimeoutRunnable, 2000);
            } else {
                postDelayedIfValid(this.hideTimeoutRunnable, showTimeoutMs);
            }
        }
    }

    /**
     * Hiding uses GONE (8) and removes the view from visibleViews. Showing uses VISIBLE (0), or
     * INVISIBLE (4) for playback controls while hidePlaybackButtons is set. Either way the view is
     * recorded, so an invisible playback button still counts as visible to isViewVisible.
     */
    public final void setViewVisible(View view, boolean visible) {
        if (view == null) {
            return;
        }
        if (!visible) {
            view.setVisibility(8);
            visibleViews.remove(view);
        } else {
            if (hidePlaybackButtons && isPlaybackControl(view)) {
                view.setVisibility(4);
            } else {
                view.setVisibility(0);
            }
            visibleViews.add(view);
        }
    }

    /**
     * Entering state 2 hides the player view, and leaving state 2 shows it again. Listeners are
     * called only when the state value actually changes. Each listener must be a
     * ControllerVisibilityListener, or the cast throws.
     */
    public final void setVisibilityState(int state) {
        byte prevState = this.visibilityState;
        this.visibilityState = (byte) state;
        if (state == 2) {
            playerView.setVisibility(8);
        } else if (prevState == 2) {
            playerView.setVisibility(0);
        }
        if (prevState != state) {
            for (VisibilityListener listener : (CopyOnWriteArrayList<VisibilityListener>) playerView.visibilityListeners) {
                playerView.getVisibility();
                ((ControllerVisibilityListener) listener).animator.onControllerVisibilityChanged();
            }
        }
    }

    /**
     * When not initialized, it jumps straight to state 0 and schedules a hide. Otherwise it starts
     * the set for the current state, records a pending show in state 3, returns at once in state
     * 4, and in state 0 only reschedules the hide.
     */
    public final void toggleControls() {
        if (!isInitialized) {
            setVisibilityState(0);
            scheduleHide();
            return;
        }

        switch (visibilityState) {
            case 1:
                showFromMinimalSet.start();
                break;
            case 2:
                showFromHiddenSet.start();
                break;
            case 3:
                showRequested = true;
                break;
            case 4:
                return;
        }
        scheduleHide();
    }

    /**
     * Starts in state 0 with isInitialized set. Any looked-up view may be null, and the methods
     * above check for null before using them.
     */
    public PlayerControlsAnimator(PlayerView playerView) {

        this.playerView = playerView;
        this.hideNoAnimRunnable = new ControlsRunnable(this, (byte) 0);
        this.hideAfterAnimRunnable = new ControlsRunnable(this, (byte) 3);
        this.showTimeoutRunnable = new ControlsRunnable(this, (byte) 4);
        this.hideTimeoutRunnable = new ControlsRunnable(this, (byte) 5);
        this.delayedHideRunnable = new ControlsRunnable(this, (byte) 6);
        this.progressRunnable = new ProgressRunnable(this, (byte) 4);
        this.isInitialized = true;
        this.visibilityState = 0;
        this.visibleViews = new ArrayList();
        ViewGroup viewGroup = (ViewGroup) playerView.findViewById(R.id.exo_top_controls);
        this.topControls = viewGroup;
        this.controlsBackground = playerView.findViewById(R.id.exo_controls_background);
        this.centerControls = (ViewGroup) playerView.findViewById(R.id.exo_center_controls);
        this.minimalControls = (ViewGroup) playerView.findViewById(R.id.exo_minimal_controls);
        this.bottomBar = (ViewGroup) playerView.findViewById(R.id.exo_bottom_bar);
        this.timeBar = (ViewGroup) playerView.findViewById(R.id.exo_time);
        this.progressView = playerView.findViewById(R.id.exo_progress);
        this.basicControls = (ViewGroup) playerView.findViewById(R.id.exo_basic_controls);
        this.extraControls = (ViewGroup) playerView.findViewById(R.id.exo_extra_controls);
        this.extraControlsScrollView = (ViewGroup) playerView.findViewById(R.id.exo_extra_controls_scroll_view);

        View view = playerView.findViewById(R.id.exo_overflow_show);
        this.overflowShowButton = view;
        View overflowHideButton = playerView.findViewById(R.id.exo_overflow_hide);
        // The two overflow buttons get click listeners only when both exist, and both share code
        // 28.
        if (view != null && overflowHideButton != null) {
            view.setOnClickListener(new ClickListener(this, (byte) 28));
            overflowHideButton.setOnClickListener(new ClickListener(this, (byte) 28));
        }

        // This linear fade-out animator is placed in both hideToMinimalSet and hideCompletelySet.
        // The fade-in animator below is placed in both show sets.
        ValueAnimator valueAnimatorOfFloat = ValueAnimator.ofFloat(1.0f, 0.0f);
        valueAnimatorOfFloat.setInterpolator(new LinearInterpolator());
        AnimationUpdateListener listener1 = new AnimationUpdateListener(this, (byte) 3);
        valueAnimatorOfFloat.addUpdateListener(listener1);
        AnimatorEventListener listener2 = new AnimatorEventListener(this, (byte) 0);
        valueAnimatorOfFloat.addListener(listener2);
        ValueAnimator valueAnimatorOfFloat2 = ValueAnimator.ofFloat(0.0f, 1.0f);
        valueAnimatorOfFloat2.setInterpolator(new LinearInterpolator());
        AnimationUpdateListener listener3 = new AnimationUpdateListener(this, (byte) 0);
        valueAnimatorOfFloat2.addUpdateListener(listener3);
        AnimatorEventListener listener4 = new AnimatorEventListener(this, (byte) 1);
        valueAnimatorOfFloat2.addListener(listener4);
        Resources resources = playerView.getResources();
        // The partial offset is the bottom-bar height minus the progress-bar height. With 60 px
        // and 4 px it is 56 px, and dimension2 is the full 60 px.
        float dimension = resources.getDimension(R.dimen.exo_styled_bottom_bar_height) - resources.getDimension(R.dimen.exo_styled_progress_bar_height);
        float dimension2 = resources.getDimension(R.dimen.exo_styled_bottom_bar_height);
        this.hideToMinimalSet = new AnimatorSet();
        // setDuration on an AnimatorSet applies to every child, so the value animators take 250 ms
        // here too.
        this.hideToMinimalSet.setDuration(250L);
        TransitionListener listener = new TransitionListener(this, playerView, (byte) 0);
        this.hideToMinimalSet.addListener(listener);
        ObjectAnimator createTranslationYAnimator = createTranslationYAnimator(this.progressView, 0.0f, dimension);
        this.hideToMinimalSet.play(valueAnimatorOfFloat).with(createTranslationYAnimator).with(createTranslationYAnimator(this.bottomBar, 0.0f, dimension));
        // Continues from the partial offset to the full height without fading.
        this.minimalToHiddenSet = new AnimatorSet();
        this.minimalToHiddenSet.setDuration(250L);
        TransitionListener minimalToHiddenListener = new TransitionListener(this, playerView, (byte) 1);
        this.minimalToHiddenSet.addListener(minimalToHiddenListener);
        ObjectAnimator createTranslationYAnimator2 = createTranslationYAnimator(this.progressView, dimension, dimension2);
        this.minimalToHiddenSet.play(createTranslationYAnimator2).with(createTranslationYAnimator(this.bottomBar, dimension, dimension2));
        // Goes from 0 straight to the full height while fading out.
        this.hideCompletelySet = new AnimatorSet();
        this.hideCompletelySet.setDuration(250L);
        TransitionListener transitionListener = new TransitionListener(this, playerView, (byte) 2);
        this.hideCompletelySet.addListener(transitionListener);
        ObjectAnimator createTranslationYAnimator3 = createTranslationYAnimator(this.progressView, 0.0f, dimension2);
        this.hideCompletelySet.play(valueAnimatorOfFloat).with(createTranslationYAnimator3).with(createTranslationYAnimator(this.bottomBar, 0.0f, dimension2));
        // The two show sets reverse the hide paths, from the partial offset or from the full
        // height back to 0, while fading in.
        this.showFromMinimalSet = new AnimatorSet();
        this.showFromMinimalSet.setDuration(250L);
        AnimatorEventListener eventListener = new AnimatorEventListener(this, (byte) 2);
        this.showFromMinimalSet.addListener(eventListener);
        ObjectAnimator createTranslationYAnimator4 = createTranslationYAnimator(this.progressView, dimension, 0.0f);
        this.showFromMinimalSet.play(valueAnimatorOfFloat2).with(createTranslationYAnimator4).with(createTranslationYAnimator(this.bottomBar, dimension, 0.0f));
        this.showFromHiddenSet = new AnimatorSet();
        this.showFromHiddenSet.setDuration(250L);
        AnimatorEventListener eventListener2 = new AnimatorEventListener(this, (byte) 3);
        this.showFromHiddenSet.addListener(eventListener2);
        ObjectAnimator createTranslationYAnimator5 = createTranslationYAnimator(this.progressView, dimension2, 0.0f);
        this.showFromHiddenSet.play(valueAnimatorOfFloat2).with(createTranslationYAnimator5).with(createTranslationYAnimator(this.bottomBar, dimension2, 0.0f));
        // These two 250 ms fades are not part of any set and carry their own update and event
        // listeners.
        this.fadeInAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        this.fadeInAnimator.setDuration(250L);
        AnimationUpdateListener listener7 = new AnimationUpdateListener(this, (byte) 1);
        this.fadeInAnimator.addUpdateListener(listener7);
        AnimatorEventListener eventListener3 = new AnimatorEventListener(this, (byte) 4);
        this.fadeInAnimator.addListener(eventListener3);
        this.fadeOutAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        this.fadeOutAnimator.setDuration(250L);
        AnimationUpdateListener listener8 = new AnimationUpdateListener(this, (byte) 2);
        this.fadeOutAnimator.addUpdateListener(listener8);
        AnimatorEventListener eventListener4 = new AnimatorEventListener(this, (byte) 5);
        this.fadeOutAnimator.addListener(eventListener4);

    }

    public static ObjectAnimator createTranslationYAnimator(View view, float from, float to) {
        return ObjectAnimator.ofFloat(view, "translationY", from, to);
    }

    /**
     * The bottom bar also counts as a playback control, so with hidePlaybackButtons set it becomes
     * INVISIBLE when shown.
     */
    public static boolean isPlaybackControl(View view) {
        int id = view.getId();
        if (id != R.id.exo_bottom_bar) {
            return id == R.id.exo_media_route_button_placeholder || id == R.id.exo_prev || id == R.id.exo_next || id == R.id.exo_rew || id == R.id.exo_rew_with_amount || id == R.id.exo_ffwd || id == R.id.exo_ffwd_with_amount;
        }
        return true;
    }

    /**
     * Returns the width plus the left and right margins when the layout params carry margins,
     * otherwise the bare width. Null gives 0. For example, width 100 with margins 8 and 12 gives
     * 120.
     */
    public static int getTotalWidth(View view) {
        int leftMargin;
        if (view == null) {
            return 0;
        }
        int width = view.getWidth();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            leftMargin = ((ViewGroup.MarginLayoutParams) lp).leftMargin;
        } else {
            leftMargin = 0;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) layoutParams;
            return leftMargin + mlp.rightMargin + width;
        } else {
            return width;
        }
    }
}
