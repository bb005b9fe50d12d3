// Stand-in for Google Mobile Ads' reward item (EventBridge's unreached parts).
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
