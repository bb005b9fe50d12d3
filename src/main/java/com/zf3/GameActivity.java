/*
 * Hosts the game in a full-screen Activity built around a GL rendering view, relaying each
 * lifecycle callback to native code and posting a matching event on the EventBus. onCreate first
 * tears down a previous instance that is still registered, then registers this instance and shared
 * services with ServiceLocator, sets up system-bar hiding by SDK level, and builds the
 * GLSurfaceView with an ES 3 or ES 2 context. Teardown, both for a stale instance and in
 * onDestroy, queues a task on the GL thread, blocks the UI thread until that task's
 * ConditionVariable opens, then clears ServiceLocator. The bar-hiding runnable is rerun whenever
 * focus returns or onInsetsVisible sees the bars shown.
 */
package com.zf3;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ConfigurationInfo;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.ConditionVariable;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.window.OnBackInvokedDispatcher;

import com.ixvotix.core.ZAdContext;
import com.zf3.core.ServiceLocator;
import com.zf3.core.ZLog;
import com.zf3.core.events.GameActivityOnCreateCalled;
import com.zf3.core.events.GameActivityOnDestroyCalled;
import com.zf3.core.events.GameActivityOnPauseCalled;
import com.zf3.core.events.GameActivityOnResumeCalled;
import com.zf3.core.events.NewIntentReceived;
import com.zf3.core.events.PermissionsResultReceived;
import com.zf3.input.KeyDownEvent;
import com.zf3.input.KeyUpEvent;
import com.zenbevio.httplib.jni.Services;

import unnamed.AdIdLoader;
import unnamed.BackInvokedCallback;
import org.greenrobot.eventbus.EventBus;
import unnamed.GameActivityOnStopCalled;
import unnamed.GlContextTask;
import unnamed.GooglePlayResult;
import unnamed.HideSystemBarsTask;
import unnamed.HttpRequestProcessorAdapter;
import unnamed.HttpUrlEncoder;
import unnamed.InsetsListener;
import unnamed.PlayGamesEvent;
import unnamed.StartupState;
import unnamed.SystemUiFlagsTask;
import unnamed.SystemUiVisibilityListener;
import unnamed.WindowHelper;

public class GameActivity extends Activity {
    /**
     * Set in onCreate to the SDK-specific bar-hiding task and rerun later, because the system can
     * bring the bars back after they are hidden.
     */
    public Runnable systemUiRunnable = null;
    /**
     * Created in onCreate; every later lifecycle callback dereferences it, so they depend on
     * onCreate having completed.
     */
    public GameView gameView = null;

    final public static int DEFAULT_FLAG = 0;

    static {
        // The name passed here should match the library name.
        System.loadLibrary("bulletecho");
        // Hands the native http library its URL encoder and request processor, once per process.
        Services.Initialize(new HttpUrlEncoder(), HttpRequestProcessorAdapter.instance);
    }

    /**
     * Implemented in the bulletecho library loaded by the static block; each one mirrors a single
     * lifecycle callback.
     */
    native private void nativeOnCreate();
    native private void nativeOnRestart();
    native private void nativeOnStart();
    native private void nativeOnResume();
    native private void nativeOnDestroy();
    native private void nativeOnPause();
    native private void nativeOnStop();
    native private void nativeOnFocusChanged(boolean hasFocus);


    @Override
    final public void onCreate(Bundle savedInstanceState) {
        // Replace sensor orientations with their user-setting-aware variants.
        final int reqOrientation = getRequestedOrientation();
        // For example SENSOR becomes FULL_USER and SENSOR_LANDSCAPE becomes USER_LANDSCAPE; any
        // other requested orientation is kept unchanged.
        switch (reqOrientation) {
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
                break;
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
                break;
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
                break;
            default:
                break;
        }

        // Tear down a previous activity that has not been destroyed yet.
        {
            // ServiceLocator still holds the last registered activity, so a different non-null
            // instance here means its onDestroy has not run yet; that later onDestroy then takes
            // its early-return branch.
            GameActivity oldActivity = (GameActivity) ServiceLocator.instance().getActivity();
            if (oldActivity != null && oldActivity != this) {
                ZLog.logLifecycleCleanup();

                ConditionVariable completed = new ConditionVariable();
                // The old instance's GL teardown runs on its GL thread through queueEvent; block()
                // holds this UI thread until completed is opened, so cleanup() below only runs
                // after that work.
                oldActivity.gameView.queueEvent(new GlContextTask(oldActivity, completed, (byte) 3));
                completed.block();

                ServiceLocator.instance().cleanup();
            }
        }

        // Native creation runs before this instance is registered and before super.onCreate.
        nativeOnCreate();

        // Prepare startup state.
        ServiceLocator.instance().setActivity(this);
        {
            // StartupState begins not ready, is subscribed to the ServiceLocator event bus, and is
            // also stored there for lookup by other code.
            StartupState state = new StartupState();
            state.ready = false;
            ServiceLocator.instance().getEventBus().register(state);
            ServiceLocator.instance().set(state);
        }

        // getActivity() already returns this instance here, because setActivity ran just above.
        AdIdLoader adIdLoader = new AdIdLoader(ServiceLocator.instance().getActivity());
        ServiceLocator.instance().set(adIdLoader);
        ZAdContext.initialize();

        // Now create actual activity.
        super.onCreate(savedInstanceState);

        // Set up hiding of the system bars.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            // On R and later the hide task uses the window insets controller; it is first run only
            // after setContentView further down.
            systemUiRunnable = new HideSystemBarsTask(this, (byte) 21);
        } else {
            // Before R, the immersive-sticky flags are ORed onto the decor view's existing
            // visibility; the LAYOUT_* flags lay content out as if the bars were hidden, so it
            // does not shift when they reappear.
            int uiVisibility = getWindow().getDecorView().getSystemUiVisibility();
            uiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            uiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            uiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            uiVisibility |= View.SYSTEM_UI_FLAG_FULLSCREEN;
            uiVisibility |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            uiVisibility |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            @SuppressLint("InlinedApi") int uiFlags = uiVisibility;

            systemUiRunnable = new SystemUiFlagsTask(this, uiFlags);
        }
        if (systemUiRunnable != null) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                // On R and later an insets listener watches the bars; older versions apply the
                // flags immediately and then listen for system UI visibility changes.
                getWindow().getDecorView().setOnApplyWindowInsetsListener(new InsetsListener(this, (byte) 0));
            } else {
                systemUiRunnable.run();

                getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(this));
            }
        } else {
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.R) {
                requestWindowFeature(Window.FEATURE_NO_TITLE);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }

        // Extend into cut-out area.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            // ALWAYS lets the window extend into cutouts on every edge; on P and Q only
            // SHORT_EDGES is used, which covers cutouts on the short edges only.
            WindowHelper.applyLayoutMode(getWindow().getAttributes(), WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS);
        } else if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            WindowHelper.applyLayoutMode(getWindow().getAttributes(), WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
        }

        // Create the rendering view.
        gameView = new GameView(this);
        // An opaque surface format means the GL surface needs no alpha for compositing.
        gameView.getHolder().setFormat(PixelFormat.OPAQUE);

        // Keep the EGL context across pauses.
        gameView.setPreserveEGLContextOnPause(true);

        // Check and set ES context mode.
        final ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        final ConfigurationInfo configurationInfo = activityManager != null ? activityManager.getDeviceConfigurationInfo() : null;
        // reqGlEsVersion keeps the major version in the upper 16 bits, so 0x30000 is ES 3.0: for
        // example 0x30002 selects ES 3, while 0x20000 falls back to ES 2 and leaves glContextMode
        // at GameView's default of 1.
        if (configurationInfo != null && configurationInfo.reqGlEsVersion >= 0x30000) {
            GameView.glContextMode = 2;
            gameView.setEGLContextClientVersion(3);
        } else {
            gameView.setEGLContextClientVersion(2);
        }
        // Requests 8-bit RGBA, a 16-bit depth buffer and an 8-bit stencil buffer; GLSurfaceView
        // requires the client version and config chooser to be set before setRenderer, so this
        // order must be kept.
        gameView.setEGLConfigChooser(8, 8, 8, 8, 16, 8);
        GameRenderer renderer = new GameRenderer();
        renderer.lastFrameTime = System.currentTimeMillis();
        gameView.setRenderer(renderer);

        // And add it into RelativeLayout for future use.
        RelativeLayout rl = new RelativeLayout(this);
        rl.addView(gameView);
        setContentView(rl);

        // Hide the system bars once the content is set.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            if (systemUiRunnable != null) {
                // On R and later the bars are first hidden here, once the content view is
                // installed.
                systemUiRunnable.run();
            }
        }

        // From API 36 back navigation arrives through OnBackInvokedDispatcher, and
        // onKeyDown/onKeyUp skip their back handling on those levels, so back is handled in only
        // one place.
        if (Build.VERSION.SDK_INT >= 36) {
            getOnBackInvokedDispatcher().registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                new BackInvokedCallback((byte) 0)
            );
        }

        // Both views are registered by class key so other code can look them up, for example to
        // add views over the game.
        ServiceLocator.instance().set(GLSurfaceView.class, gameView);
        ServiceLocator.instance().set(RelativeLayout.class, rl);


        // Notify all.
        EventBus.getDefault().post(new GameActivityOnCreateCalled());
    }

    @Override
    final public void onRestart() {
        super.onRestart();
        nativeOnRestart();
    }

    @Override
    final public void onResume() {
        super.onResume();

        // Renders continuously only while resumed; onPause switches back to WHEN_DIRTY, which
        // draws only when a render is requested.
        gameView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        nativeOnResume();

        EventBus.getDefault().post(new GameActivityOnResumeCalled());
    }

    @Override
    final public void onStart() {
        super.onStart();
        // The GL thread is resumed in onStart and paused in onStop, not in onResume/onPause, so
        // rendering can continue while the activity is visible but paused.
        gameView.onResume();
        EventBus.getDefault().post(new PlayGamesEvent((byte) 5, false));
        nativeOnStart();
    }

    @Override
    final public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Posted for every result; the request code, result code and data are not passed to
        // subscribers.
        EventBus.getDefault().post(new GooglePlayResult((byte) 23));
    }

    // This happens if an activity already started with "singleTop" or "singleTask" launch modes.
    @Override
    final public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent() calls see this one instead of the launch
        // intent.
        setIntent(intent);
        EventBus.getDefault().post(new NewIntentReceived());
    }

    @Override
    final public void onPause() {
        // Native code and subscribers are notified before super.onPause, the reverse of onResume's
        // order.
        nativeOnPause();
        EventBus.getDefault().post(new GameActivityOnPauseCalled());

        gameView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        super.onPause();
    }

    @Override
    final public void onRequestPermissionsResult (int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes all three arrays through unchanged to subscribers.
        EventBus.getDefault().post(new PermissionsResultReceived(requestCode, permissions, grantResults));
    }

    @Override
    final public void onStop() {
        // Reverses onStart: native code and subscribers are notified before the GL thread is
        // paused.
        nativeOnStop();
        EventBus.getDefault().post(new GameActivityOnStopCalled((byte) 5));
        gameView.onPause();
        super.onStop();
    }

    @Override
    final public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below API 36 the back key is consumed and posted as an event, so returning true keeps
        // the default back action from finishing the activity; on 36 and later it falls through to
        // super.
        if (android.os.Build.VERSION.SDK_INT < 36) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    EventBus.getDefault().post(new KeyDownEvent(keyCode));
                    return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    final public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Matches onKeyDown: below API 36 back key releases are posted and consumed.
        if (android.os.Build.VERSION.SDK_INT < 36) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    EventBus.getDefault().post(new KeyUpEvent(keyCode));
                    return true;
            }
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    final public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Regaining focus, for example after a dialog closes, can leave the bars visible again, so
        // they are hidden once more.
        if (hasFocus && systemUiRunnable != null) {
            systemUiRunnable.run();
        }
        nativeOnFocusChanged(hasFocus);
    }

    @Override
    final public void onDestroy() {
        // onDestroy() of this activity may arrive after onCreate() of the next one.
        final Activity activity = ServiceLocator.instance().getActivity();
        // A newer instance already ran onCreate and tore down this one's GL state and services, so
        // only the framework teardown remains.
        if (this != activity) {
            ZLog.warning("Lifecycle", "onDestroy called after next onCreate.");
            super.onDestroy();
            return;
        }

        ZLog.debug("Lifecycle", "onDestroy called.");
        EventBus.getDefault().post(new GameActivityOnDestroyCalled());

        // Same blocking GL-thread teardown as the stale-instance branch in onCreate, and it must
        // also finish before ServiceLocator is cleared.
        ConditionVariable completed = new ConditionVariable();
        gameView.queueEvent(new GlContextTask(this, completed, (byte) 3));
        completed.block();

        ServiceLocator.instance().cleanup();

        super.onDestroy();
    }

    /**
     * Exposes the private nativeOnDestroy for a given instance to callers outside this class.
     */
    public static void callNativeOnDestroy(GameActivity activity) {
        activity.nativeOnDestroy();
    }

    @SuppressWarnings("deprecation")
    public final void hideSystemBars() {
        // The decor call is made only below VANILLA_ICE_CREAM; it is deprecated there, which is
        // why the warning is suppressed.
        if (Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            getWindow().setDecorFitsSystemWindows(false);
        }
        WindowInsetsController insetsController = getWindow().getInsetsController();
        if (insetsController != null) {
            // Swiping from an edge shows the bars temporarily, after which the system hides them
            // again.
            insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            insetsController.hide(WindowInsets.Type.systemBars());
        }
    }

    /**
     * Finishes whichever activity ServiceLocator currently holds, and does nothing when none is
     * registered.
     */
    public static void finishActivity() {
        final Activity activity = ServiceLocator.instance().getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    public final void onInsetsVisible(WindowInsets insets) {
        // The hide task runs again only when these insets report the system bars as visible.
        if (insets.isVisible(WindowInsets.Type.systemBars())) {
            systemUiRunnable.run();
        }
    }

}
