// Stand-in for the Adjust SDK's AdjustSessionFailure: the answer to a session that was not tracked.
package com.adjust.sdk;

public class AdjustSessionFailure
{
    public String message;
}
