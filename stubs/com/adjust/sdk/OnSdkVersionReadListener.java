// Stand-in for the Adjust SDK's OnSdkVersionReadListener.
package com.adjust.sdk;

public interface OnSdkVersionReadListener
{
    void onSdkVersionRead(String sdkVersion);
}
