// Stand-in for the BidMachine VAST player view (EventBridge's unreached parts).
package io.bidmachine.iab.vast.activity;

import java.util.LinkedList;

import unnamed.AdError;

public class f {
    public String b;
    public LinkedList U;
    public int V;
    public float W;
    public VastPlaybackListener m;

    public void n(AdError error) {
    }
}
