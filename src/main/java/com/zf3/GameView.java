package com.zf3;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.WindowInsets;

import com.zf3.input.TouchEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * GL view that sends touches, surface lifetime and cutout insets to the bus and native code.
 */
public class GameView extends GLSurfaceView {
    // 1 for an OpenGL ES 2 context, 2 for an OpenGL ES 3 context.
    public static int glContextMode = 1;

    public GameView(final Context context) { super(context); }

    /**
     * Every touch is posted and consumed. Returning true keeps the rest of the gesture coming to
     * this view.
     */
    @Override public final boolean onTouchEvent(final MotionEvent motionEvent) {
        EventBus.getDefault().post(new TouchEvent(motionEvent));
        return true;
    }

    /**
     * Native code is told before GLSurfaceView handles the surface, both on creation and on
     * destruction.
     */
    @Override public final void surfaceCreated(SurfaceHolder holder) {
        nativeGLSurfaceViewCreated();
        super.surfaceCreated(holder);
    }
    @Override public final void surfaceDestroyed(SurfaceHolder holder) {
        nativeGLSurfaceViewDestroyed();
        super.surfaceDestroyed(holder);
    }

    // Pass the safe insets of the display cutout to native code.
    @Override public final WindowInsets onApplyWindowInsets(WindowInsets insets) {
        // DisplayCutout first exists in P. Without a cutout native code is not called and keeps
        // its earlier values.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            DisplayCutout cutout = insets.getDisplayCutout();
            if (cutout != null) {
                nativeGLSurfaceViewDisplayCutoutApplied(cutout.getSafeInsetTop(), cutout.getSafeInsetBottom(), cutout.getSafeInsetLeft(), cutout.getSafeInsetRight());
            }
        }
        // Insets are returned unchanged, so they are not consumed.
        return insets;
    }

    native private void nativeGLSurfaceViewCreated();
    native private void nativeGLSurfaceViewDestroyed();
    native private void nativeGLSurfaceViewDisplayCutoutApplied(int insetTop, int insetBottom, int insetLeft, int insetRight);
}
