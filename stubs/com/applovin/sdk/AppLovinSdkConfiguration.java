// Stand-in for the AppLovin SDK's AppLovinSdkConfiguration, handed to the initialisation listener.
package com.applovin.sdk;

public class AppLovinSdkConfiguration
{
}
