// Stand-in for the BidMachine SDK's banner AdView.
package io.bidmachine;

public class AdView implements IAd
{
    public AdListener externalListener;

    public void performShow()
    {
    }
}
