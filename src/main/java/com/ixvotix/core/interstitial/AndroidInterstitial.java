/*
 * Passes interstitial ad events to the thread behind a GLSurfaceView. Each on* method queues a
 * Runnable with queueEvent, and that Runnable calls the matching abstract notify* method on the GL
 * render thread instead of the caller's thread.
 */
package com.ixvotix.core.interstitial;

import android.opengl.GLSurfaceView;

public abstract class AndroidInterstitial {

	private final GLSurfaceView m_glView;

	public AndroidInterstitial(GLSurfaceView glView) {
		m_glView = glView;
	}
	
	public abstract void notifyInterstitialError();

	public abstract void notifyInterstitialWasClosed(boolean completed);

	public abstract void notifyInterstitialWasPressed();

	public abstract void notifyInterstitialWillBeShown();

	/**
	 * completed is final so the queued Runnable can capture it; the notification runs later, not
	 * during this call.
	 */
	public void onInterstitialClosed(final boolean completed) {
		m_glView.queueEvent(new Runnable() {

			@Override
			public void run() {
				notifyInterstitialWasClosed(completed);
			}
		});
	}

	public void onInterstitialPressed() {
		m_glView.queueEvent(new Runnable() {

			@Override
			public void run() {
				notifyInterstitialWasPressed();
			}
		});
	}

	public void onInterstitialShowError() {
		m_glView.queueEvent(new Runnable() {

			@Override
			public void run() {
				notifyInterstitialError();
			}
		});
	}

	public void onInterstitialWillShow() {
		m_glView.queueEvent(new Runnable() {

			@Override
			public void run() {
				notifyInterstitialWillBeShown();
			}
		});
	}

}
