/*
 * Hosts a Google Mobile Ads banner view: loadAd attaches the view to its container, sizes it from
 * width and height, applies the configured ad unit id and the callbacks' listener, then requests
 * the ad.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public final class AdMobBannerAdapter extends BannerAdapterBase {
    public AdView adView;

    public RelativeLayout container;
    public int width;
    public int height;

    public AdMobBannerAdapter(Context context, AdapterParams params, Object obj, AdEventSink sink, byte mode) {
        super(context, params, obj, sink, mode);
    }

    public final void loadAd(AdRequest adRequest) {
        AdView view = this.adView;
        ViewGroup viewGroup = this.container;
        // Both the container and the view must be set beforehand; if either is null, the request
        // is skipped without any signal.
        if (viewGroup != null && view != null) {
            viewGroup.addView(view);
            view.setAdSize(new AdSize(this.width, this.height));
            view.setAdUnitId(config.adUnitId);
            view.setAdListener(((AdListenerBridge) (AdCallbacks) this.callbacks).adListener);
            view.loadAd(adRequest);
        }
    }
}
