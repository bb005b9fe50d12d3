// Stand-in for Google Play services' GooglePlayServicesUtil (named by AdvertisingId; nothing calls its members).
package com.google.android.gms.common;

public class GooglePlayServicesUtil
{
}
