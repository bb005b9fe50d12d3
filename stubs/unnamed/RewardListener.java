// Stand-in for an AdMob adapter's reward listener (EventBridge's unreached parts).
package unnamed;

public interface RewardListener {
    void onUserEarnedReward();
}
