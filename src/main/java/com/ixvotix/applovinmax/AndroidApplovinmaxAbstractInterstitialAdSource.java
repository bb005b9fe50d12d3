/*
 * Turns AppLovin MAX ad events into the lifecycle hooks of the generic interstitial ad source,
 * with MaxAd as the ad info type and MaxReward as the reward type. Each SDK callback logs what
 * happened and then, in most cases, passes the ad or reward to a matching base-class hook such as
 * onLoaded, onError or onRewarded. Request-start and creative-id callbacks are only logged. The
 * class is abstract, so a subclass must create the MAX ad and register this object as its
 * listener.
 */
package com.ixvotix.applovinmax;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdExpirationListener;
import com.applovin.mediation.MaxAdRequestListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.ixvotix.core.adsource.AndroidAbstractInterstitialAdSource;
import com.zf3.core.ZLog;

public abstract class AndroidApplovinmaxAbstractInterstitialAdSource extends AndroidAbstractInterstitialAdSource<MaxAd, MaxReward> implements MaxRewardedAdListener, MaxAdRevenueListener, MaxAdRequestListener, MaxAdExpirationListener, MaxAdReviewListener {

    /**
     * Protected and not final, so a subclass may replace it to tag its own log lines. By default
     * it holds this abstract class's simple name.
     */
    protected String TAG = AndroidApplovinmaxAbstractInterstitialAdSource.class.getSimpleName();

    public void onAdClicked(@NonNull MaxAd ad) {
        ZLog.verbose(this.TAG, "Interstitial ad has been clicked.");
        this.onWasPressed(ad);
    }

    /**
     * The top-level code and message are always logged. The mediated network's code and message
     * are logged only when its message is non-empty. The base hook receives only the top-level
     * message and the ad.
     */
    public void onAdDisplayFailed(@NonNull MaxAd ad, @NonNull MaxError e) {
        ZLog.error(this.TAG, "Interstitial display has encountered an error. [" + ad.getNetworkName() + "]");
        ZLog.error(this.TAG, "[" + e.getCode() + "] " + e.getMessage());
        String mediatedNetworkErrorMessage = e.getMediatedNetworkErrorMessage();
        if (mediatedNetworkErrorMessage != null && !mediatedNetworkErrorMessage.isEmpty()) {
            ZLog.error(this.TAG, "[" + e.getMediatedNetworkErrorCode() + "] " + e.getMediatedNetworkErrorMessage());
        }

        this.onError(e.getMessage(), ad);
    }

    public void onAdDisplayed(@NonNull MaxAd ad) {
        ZLog.verbose(this.TAG, "Interstitial has been shown successfully. [" + ad.getNetworkName() + ", " + ad.getCreativeId() + "]");
        this.onWillBeShown(ad);
    }

    public void onAdHidden(@NonNull MaxAd ad) {
        ZLog.verbose(this.TAG, "Interstitial has been closed.");
        // Closing is always reported with wasUsed set to true. No other value is passed from here.
        this.onWasClosed(true, ad);
    }

    /**
     * No MaxAd exists on a load failure, so only a fixed text reaches the base hook. The ad unit
     * and the SDK's code and message appear only in the log.
     */
    public void onAdLoadFailed(@NonNull String adUnitId, @NonNull MaxError e) {
        ZLog.error(this.TAG, "Interstitial is no longer available. [" + adUnitId + "]");
        ZLog.error(this.TAG, "[" + e.getCode() + "] " + e.getMessage());
        this.onLoadFailed("Applovinmax interstitial is no longer available.");
    }

    public void onAdLoaded(@NonNull MaxAd ad) {
        ZLog.verbose(this.TAG, "Interstitial is now ready to be shown on the screen. [" + ad.getNetworkName() + ", $" + ad.getRevenue() + "]");
        this.onLoaded(ad);
    }

    public void onAdRequestStarted(@NonNull String adUnitId) {
        ZLog.verbose(this.TAG, "Started interstitial ad request. [" + adUnitId + "]");
    }

    public void onAdRevenuePaid(@NonNull MaxAd ad) {
        ZLog.verbose(this.TAG, "Interstitial revenue received. [" + ad.getRevenue() + "]");
        this.onRevenueReceived(ad);
    }

    public void onCreativeIdGenerated(@NonNull String creativeId, @NonNull MaxAd ad) {
        ZLog.verbose(this.TAG, "Generated creative id for interstitial ad. [" + creativeId + "]");
    }

    /**
     * The SDK's replacement for an expired ad is reported as a fresh load of newAd. The old ad
     * shows up only in the log.
     */
    public void onExpiredAdReloaded(@NonNull MaxAd oldAd, @NonNull MaxAd newAd) {
        ZLog.verbose(this.TAG, "Interstitial ad was reloaded. [$" + oldAd.getRevenue() + "] -> [$" + newAd.getRevenue() + "]");
        this.onLoaded(newAd);
    }

    public void onUserRewarded(@NonNull MaxAd ad, @NonNull MaxReward reward) {
        ZLog.verbose(this.TAG, "Received a reward for watched video. [" + reward.getLabel() + " : " + reward.getAmount() + "]");
        this.onRewarded(reward, ad);
    }

    /**
     * These JNI entry points take the same arguments as the base hooks. Calling one before its
     * native library is loaded throws UnsatisfiedLinkError.
     */
    protected native void onErrorNative(String message, MaxAd adInfo);
    protected native void onLoadFailedNative(String message);
    protected native void onLoadedNative(MaxAd adInfo);
    protected native void onRevenueReceivedNative(MaxAd adInfo);
    protected native void onRewardedNative(MaxReward reward, MaxAd adInfo);
    protected native void onWasClosedNative(boolean wasUsed, MaxAd adInfo);
    protected native void onWasPressedNative(MaxAd adInfo);
    protected native void onWillBeShownNative(MaxAd adInfo);

}
