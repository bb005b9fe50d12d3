// Stand-in for the Adjust SDK's AdjustEventFailure: the answer to an event that was not tracked.
package com.adjust.sdk;

public class AdjustEventFailure
{
    public String eventToken;
}
