// Stand-in for an AdMob rewarded adapter (EventBridge's unreached parts).
package unnamed;

public class RewardedAdAdapter {
    public RewardListener rewardListener;
}
