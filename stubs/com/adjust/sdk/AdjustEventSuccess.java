// Stand-in for the Adjust SDK's AdjustEventSuccess: the answer to a tracked event.
package com.adjust.sdk;

public class AdjustEventSuccess
{
    public String eventToken;
}
