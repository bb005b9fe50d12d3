/*
 * Runnable that hands its stored listener and error to one of two static load handlers, chosen by
 * the stored type byte.
 */
package com.unity3d.ads;

public final class a implements Runnable {
    public final byte b;

    public final LoadListener c;

    public final Throwable d;

    public a(LoadListener listener, Throwable error, byte adType) {
        this.c = listener;
        this.d = error;
        this.b = adType;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Type 0 reports an interstitial load, any other type a rewarded load.
        switch (this.b) {
            case 0:
                InterstitialAd$Companion$load$1.k(this.c, this.d);
                return;
            default:
                // Any byte value other than 0 lands here.
                RewardedAd$Companion$load$1.k(this.c, this.d);
                return;
        }
    }
}
