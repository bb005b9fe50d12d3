// Stand-in for the Unity LevelPlay SDK's RewardedAd.
package com.unity3d.ironsourceads.rewarded;

public class RewardedAd
{
}
