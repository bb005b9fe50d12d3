// Stand-in for the Unity Ads SDK's IUnityAdsShowListener.
package com.unity3d.ads;

public interface IUnityAdsShowListener
{
}
