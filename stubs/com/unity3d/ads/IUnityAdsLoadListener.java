// Stand-in for the Unity Ads SDK's IUnityAdsLoadListener.
package com.unity3d.ads;

public interface IUnityAdsLoadListener
{
}
