// Stand-in for the BidMachine SDK's AdProcessCallback.
package io.bidmachine;

import unnamed.AdError;

public interface AdProcessCallback
{
    void processShowFail(AdError error);
}
