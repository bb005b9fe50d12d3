/*
 * Builds the display part of an ad request and reads display ads from a response, as a banner or
 * an interstitial. buildDisplayPlacement describes a slot with MRAID 2.0 and OMID 1.0, a size in
 * dips from resolveDisplaySize and image MIME types, marks interstitials fullscreen, and attaches
 * header-bidding data as a packed extension. resolveAd prefers a header-bidding ad from the base
 * class, otherwise wraps the markup, and stores width and height in the ad's parameter map.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Size;

import com.explorestack.protobuf.Any;
import com.explorestack.protobuf.Message;
import com.explorestack.protobuf.adcom.Ad;
import com.explorestack.protobuf.adcom.ApiFramework;
import com.explorestack.protobuf.adcom.Placement;
import com.explorestack.protobuf.adcom.PlacementPosition;
import com.explorestack.protobuf.adcom.SizeUnit;

import io.bidmachine.AdContentType;
import io.bidmachine.AdPlacementConfig;
import io.bidmachine.AdsType;
import io.bidmachine.Constants;
import io.bidmachine.ContextProvider;
import io.bidmachine.protobuf.headerbidding.HeaderBiddingPlacement;

import j$.util.concurrent.ConcurrentHashMap;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class DisplayAdFormat extends AdRequestBuilder {

    public final boolean interstitial;

    public DisplayAdFormat(boolean interstitial) {
        super(AdContentType.Static);
        this.interstitial = interstitial;
    }

    @Override
    public final AdObject2 resolveAd(Ad data) {
        // A response without a display object yields null.
        if (data.hasDisplay()) {
            AdObject2 ad;
            Ad.Display display = data.getDisplay();
            // A non-null header-bidding ad takes priority, and the markup is only needed when it
            // is null.
            ad = buildHeaderBiddingAd(data);
            if (ad == null) {
                String displayMarkup = display.getAdm();
                // With no header-bidding ad and empty markup there is nothing to show, so the
                // method returns null.
                if (TextUtils.isEmpty(displayMarkup)) {
                    return null;
                }
                ad = new DisplayAdObject(data);
                String creativeAdm = display.getAdm();
                if (!TextUtils.isEmpty(creativeAdm)) {
                    ((ConcurrentHashMap) ad.c.b).put("creativeAdm", creativeAdm);
                }
            }

            AdParams params = ad.c;
            // Width and height are stored for both kinds of ad and replace any earlier values
            // under those keys.
            int width = display.getW();
            ((ConcurrentHashMap) params.b).put("width", width);
            int height = display.getH();
            ((ConcurrentHashMap) params.b).put("height", height);
            return ad;
        } else {
            return null;
        }
    }

    @Override
    public final Message.Builder buildDisplayPlacement(ContextProvider contextProvider, RequestContext requestContext, AdsType adsType,
                                                      Collection networks, List bidTokens, AdPlacementConfig adPlacementConfig, int testMode) {

        Size size = resolveDisplaySize(contextProvider, requestContext);
        Placement.DisplayPlacement.Builder displayPlacementBuilder = Placement.DisplayPlacement.newBuilder()
                .addApi(ApiFramework.API_FRAMEWORK_MRAID_2_0)
                .addApi(ApiFramework.API_FRAMEWORK_OMID_1_0)
                .setUnit(SizeUnit.SIZE_UNIT_DIPS)
                .addAllMime(Arrays.asList(Constants.IMAGE_MIME_TYPES))
                .setW(size.getWidth()).setH(size.getHeight());

        if (interstitial) {
            displayPlacementBuilder.setInstl(true);
            displayPlacementBuilder.setPos(PlacementPosition.PLACEMENT_POSITION_FULLSCREEN);
        }

        HeaderBiddingPlacement.Builder builder = fetchHeaderBiddingPlacement(contextProvider, requestContext, adsType, networks, bidTokens, testMode);
        // There are three outcomes. With no config but a builder, the builder is packed directly.
        // With a config, buildPlacement(config, builder) is packed, even if the builder is null.
        // With neither, no extension is added.
        if (adPlacementConfig == null && builder != null) {
            displayPlacementBuilder.addExtProto(Any.pack(builder.build()));
            return displayPlacementBuilder;
        }
        if (adPlacementConfig != null) {
            displayPlacementBuilder.addExtProto(Any.pack(AdRequestBuilder.buildPlacement(adPlacementConfig, builder)));
        }
        return displayPlacementBuilder;
    }

    /**
     * Subclasses can override this to give another size. The default passes the context to
     * CollectionUtils2.h.
     */
    public Size resolveDisplaySize(ContextProvider contextProvider, RequestContext requestContext) {
        return CollectionUtils2.h(contextProvider.getContext());
    }

}
