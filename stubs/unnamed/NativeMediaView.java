// Stand-in for an ad SDK's native media view (EventBridge's unreached parts).
package unnamed;

public class NativeMediaView {
    public boolean loadingVideo;

    public MediaData getNativeMediaData() {
        return null;
    }

    public void onVideoReady() {
    }

    public void setLoadState(int state) {
    }
}
