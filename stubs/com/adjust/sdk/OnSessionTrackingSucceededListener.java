// Stand-in for the Adjust SDK's OnSessionTrackingSucceededListener.
package com.adjust.sdk;

public interface OnSessionTrackingSucceededListener
{
    void onSessionTrackingSucceeded(AdjustSessionSuccess sessionSuccess);
}
