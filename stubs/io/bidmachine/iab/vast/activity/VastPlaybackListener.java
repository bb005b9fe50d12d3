// Stand-in for the BidMachine VAST playback listener (EventBridge's unreached parts).
package io.bidmachine.iab.vast.activity;

public interface VastPlaybackListener {
    void i(float percent, int position, int duration);
}
