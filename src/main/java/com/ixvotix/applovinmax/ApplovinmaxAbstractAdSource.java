/*
 * Base class for MAX full-screen ad sources; it implements every MAX listener interface the
 * subclasses register. Each event is logged and turned into the matching call on the generic
 * interstitial source base class. Clicks and paid revenue are also reported to a MediationListener
 * shared by all sources. hasWatchedFully carries state from show to hide: the video subclass
 * clears it on show, onUserRewarded sets it, and onAdHidden passes it on. The Native methods are
 * implemented in native code.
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
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.ixvotix.core.adsource.AndroidAbstractInterstitialAdSource;
import com.zf3.core.ZLog;

public abstract class ApplovinmaxAbstractAdSource extends AndroidAbstractInterstitialAdSource<MaxAd, MaxReward> implements MaxRewardedAdListener, MaxAdRevenueListener, MaxAdRequestListener, MaxAdExpirationListener, MaxAdReviewListener
{
    /**
     * Static, so one listener observes every source, and volatile, so a replacement is seen by
     * callback threads without locking; the no-op default means callbacks never need a null check.
     */
    protected static volatile MediationListener mediationListener = new MediationListener()
    {
    };

    /**
     * Subclass constructors overwrite this with their own tag.
     */
    protected String TAG = "AAAIAS";

    /**
     * Starts true and is cleared only by a subclass's show, so a source that never clears it
     * reports every close as fully watched.
     */
    protected volatile boolean hasWatchedFully = true;

    public static void setMediationListener(MediationListener listener)
    {
        // Null resets the field to a fresh no-op listener instead of storing null.
        mediationListener = listener == null ? new MediationListener()
        {
        } : listener;
    }

    @Override
    public void onAdClicked(@NonNull MaxAd ad)
    {
        ZLog.verbose(TAG, "Interstitial ad has been clicked.");

        // The mediation listener is notified before the base class handling.
        mediationListener.onClick(ad);

        onWasPressed(ad);
    }

    @Override
    public void onAdDisplayFailed(@NonNull MaxAd ad, @NonNull MaxError error)
    {
        ZLog.error(TAG, "Interstitial display has encountered an error. [" + ad.getNetworkName() + "]");
        ZLog.error(TAG, "[" + error.getCode() + "] " + error.getMessage());

        {
            // Mediated network details are logged only when the network supplied a non-empty
            // message.
            String errorMessage = error.getMediatedNetworkErrorMessage();

            if (errorMessage != null && !errorMessage.isEmpty())
            {
                ZLog.error(TAG, "[" + error.getMediatedNetworkErrorCode() + "] " + error.getMediatedNetworkErrorMessage());
            }
        }

        onError(error.getMessage(), error.getCode(), ad);
    }

    @Override
    public void onAdDisplayed(@NonNull MaxAd ad)
    {
        ZLog.verbose(TAG, "Interstitial has been shown successfully. [" + ad.getNetworkName() + ", " + ad.getCreativeId() + "]");

        onWillBeShown(ad);
    }

    @Override
    public void onAdHidden(@NonNull MaxAd ad)
    {
        ZLog.verbose(TAG, "Interstitial has been closed.");

        // A rewarded ad counts as watched fully only once onUserRewarded has fired.
        onWasClosed(hasWatchedFully, ad);
    }

    @Override
    public void onAdLoadFailed(@NonNull String adUnitId, @NonNull MaxError error)
    {
        ZLog.error(TAG, "Interstitial is no longer available. [" + adUnitId + "]");
        ZLog.error(TAG, "[" + error.getCode() + "] " + error.getMessage());

        onLoadFailed(error.getMessage(), error.getCode());
    }

    @Override
    public void onAdLoaded(@NonNull MaxAd ad)
    {
        ZLog.verbose(TAG, "Interstitial is now ready to be shown on the screen. [" + ad.getNetworkName() + ", $" + ad.getRevenue() + "]");

        onLoaded(ad);
    }

    @Override
    public void onAdRequestStarted(@NonNull String adUnitId)
    {
        ZLog.verbose(TAG, "Started interstitial ad request. [" + adUnitId + "]");
    }

    @Override
    public void onAdRevenuePaid(@NonNull MaxAd ad)
    {
        ZLog.verbose(TAG, "Interstitial revenue received. [" + ad.getRevenue() + "]");

        // Paid revenue is the point at which an impression is reported to the mediation listener.
        mediationListener.onImpression(ad);

        onRevenueReceived(ad);
    }

    @Override
    public void onCreativeIdGenerated(@NonNull String creativeId, @NonNull MaxAd maxAd)
    {
        ZLog.verbose(TAG, "Generated creative id for interstitial ad. [" + creativeId + "]");
    }

    @Override
    public void onExpiredAdReloaded(@NonNull MaxAd expiredAd, @NonNull MaxAd reloadedAd)
    {
        ZLog.verbose(TAG, "Interstitial ad was reloaded. [$" + expiredAd.getRevenue() + "] -> [$" + reloadedAd.getRevenue() + "]");

        // The replacement is reported as a new load, and the reloaded ad is passed on rather than
        // the expired one.
        onLoaded(reloadedAd);
    }

    @Override
    public void onUserRewarded(@NonNull MaxAd ad, @NonNull MaxReward reward)
    {
        ZLog.verbose(TAG, "Received a reward for watched video. [" + reward.getLabel() + " : " + reward.getAmount() + "]");

        // Set before onRewarded, so the flag is already true when the ad later closes and
        // onAdHidden reads it.
        hasWatchedFully = true;

        onRewarded(reward, ad);
    }

    @Override
    public native void onErrorNative(String message, int code, MaxAd mediationAdData);

    @Override
    public native void onLoadFailedNative(String message, int code);

    @Override
    public native void onLoadedNative(MaxAd maxAd);

    @Override
    public native void onRevenueReceivedNative(MaxAd maxAd);

    @Override
    public native void onRewardedNative(MaxReward maxReward, MaxAd maxAd);

    @Override
    public native void onWasClosedNative(boolean hasWatchedFully, MaxAd mediationAdData);

    @Override
    public native void onWasPressedNative(MaxAd maxAd);

    @Override
    public native void onWillBeShownNative(MaxAd mediationAdData);

    /**
     * Every method has an empty default body, so implementers override only what they need; the
     * request, load and failure overloads take the concrete interstitial or rewarded ad object,
     * which tells the two formats apart.
     */
    public interface MediationListener
    {
        default void onClick(MaxAd maxAd)
        {
        }

        default void onImpression(MaxAd maxAd)
        {
        }

        default void onLoadFailed(MaxInterstitialAd maxInterstitialAd, MaxError error)
        {
        }

        default void onLoaded(MaxInterstitialAd maxInterstitialAd, MaxAd maxAd)
        {
        }

        default void onRequest(MaxInterstitialAd maxInterstitialAd)
        {
        }

        default void onLoadFailed(MaxRewardedAd maxRewardedAd, MaxError error)
        {
        }

        default void onLoaded(MaxRewardedAd maxRewardedAd, MaxAd maxAd)
        {
        }

        default void onRequest(MaxRewardedAd maxRewardedAd)
        {
        }
    }
}
