// Stand-in for the Unity Ads SDK's UnityAds and its error enums.
package com.unity3d.ads;

public class UnityAds
{
    public enum UnityAdsLoadError
    {
    }

    public enum UnityAdsInitializationError
    {
    }

    public static void a(IUnityAdsShowListener listener, String placementId, Throwable error)
    {
    }

    public static void c(IUnityAdsLoadListener listener, String placementId, Throwable error)
    {
    }
}
