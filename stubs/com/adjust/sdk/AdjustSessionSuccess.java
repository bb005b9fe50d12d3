// Stand-in for the Adjust SDK's AdjustSessionSuccess: the answer to a tracked session.
package com.adjust.sdk;

public class AdjustSessionSuccess
{
    public String message;
}
