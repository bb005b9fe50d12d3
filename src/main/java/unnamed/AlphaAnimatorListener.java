/*
 * Relays each frame of a float ValueAnimator into a FadeTarget, with the mode choosing how. Mode 0
 * and any unlisted mode write the animated value as alpha onto the owner's primary, secondary and
 * overlay views, skipping any that are null. Modes 1 and 2 pass the value to setAlphaProgress
 * instead.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class AlphaAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final byte mode;
    public final FadeTarget owner;

    public AlphaAnimatorListener(FadeTarget owner, byte mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (mode) {
            case 0: {
                // The animator must produce Float values; an animator built with ofInt would throw
                // ClassCastException here, and a null value would throw on unboxing.
                float alpha = (Float) animation.getAnimatedValue();
                View primaryView = owner.primaryView;
                // The views are read from the owner again on every frame, so a view that is
                // assigned or cleared mid-animation is picked up on the next update.
                if (primaryView != null) {
                    primaryView.setAlpha(alpha);
                }
                View secondaryView = owner.secondaryView;
                if (secondaryView != null) {
                    secondaryView.setAlpha(alpha);
                }
                View overlayView = owner.overlayView;
                if (overlayView != null) {
                    overlayView.setAlpha(alpha);
                }
                return;
            }
            case 1:
                owner.setAlphaProgress(((Float) animation.getAnimatedValue()).floatValue());
                return;
            case 2:
                owner.setAlphaProgress(((Float) animation.getAnimatedValue()).floatValue());
                return;
            default: {
                float alpha = (Float) animation.getAnimatedValue();
                View primaryView = owner.primaryView;
                if (primaryView != null) {
                    primaryView.setAlpha(alpha);
                }
                View secondaryView = owner.secondaryView;
                if (secondaryView != null) {
                    secondaryView.setAlpha(alpha);
                }
                View overlayView = owner.overlayView;
                if (overlayView != null) {
                    overlayView.setAlpha(alpha);
                }
                return;
            }
        }
    }
}
