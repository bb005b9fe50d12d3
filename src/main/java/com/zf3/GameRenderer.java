/*
 * Forwards GLSurfaceView renderer callbacks to native code. Frame time is turned into a delta in
 * seconds, and at surface creation the view's target setting becomes an OpenGL ES major version.
 */
package com.zf3;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GameRenderer implements GLSurfaceView.Renderer {

    public long lastFrameTime;

    private native void nativeDrawFrame(float deltaTimeSec);

    private native void nativeSurfaceChanged(int width, int height);

    private native void nativeSurfaceCreated(int targetOpenGLES);

    @Override
    final public void onDrawFrame(GL10 gl) {
        final long now = System.currentTimeMillis();
        // Clamps to zero if the wall clock steps backwards; a 16 ms gap becomes 16 * 0.001f =
        // 0.016 seconds.
        final long deltaMs = Math.max(0, now - lastFrameTime);
        lastFrameTime = now;

        nativeDrawFrame(deltaMs * 0.001f);
    }

    @Override
    final public void onSurfaceChanged(GL10 gl, int width, int height) {
        nativeSurfaceChanged(width, height);
    }

    @Override
    final public void onSurfaceCreated(GL10 gl, EGLConfig eglConfig) {

        final int contextMode = GameView.glContextMode;
        // Maps the view's target setting to the OpenGL ES major version
        final int version;
        // Setting 1 maps to version 2 and setting 2 to version 3; any other value throws before
        // native code is reached.
        if (contextMode == 1) {
            version = 2;
        } else if (contextMode == 2) {
            version = 3;
        } else {
            throw new NullPointerException();
        }
        nativeSurfaceCreated(version);
    }
}
