/*
 * Builds the placement part of an ad request and turns a returned Ad into an ad object.
 * buildDisplayPlacement assembles a native display placement with fixed asset formats, then calls
 * fetchHeaderBiddingPlacement, which starts one task per ad unit of each initialized
 * header-bidding network, waits on a shared latch up to a timeout, and gathers the ad units that
 * came back. The header-bidding result is attached either by itself or nested in a Placement made
 * by buildPlacement. On the response side, resolveAd tries header-bidding data first and otherwise
 * wraps a native display ad.
 */
package unnamed;

import android.text.TextUtils;

import com.explorestack.protobuf.Any;
import com.explorestack.protobuf.Message;
import com.explorestack.protobuf.StringValue;
import com.explorestack.protobuf.Struct;
import com.explorestack.protobuf.adcom.Ad;
import com.explorestack.protobuf.adcom.NativeImageAssetType;
import com.explorestack.protobuf.adcom.Placement.DisplayPlacement;
import com.explorestack.protobuf.adcom.Placement.VideoPlacement;
import com.explorestack.protobuf.adcom.SizeUnit;
import com.explorestack.protobuf.adcom.VideoCreativeType;

import io.bidmachine.AdContentType;
import io.bidmachine.AdFormat;
import io.bidmachine.AdPlacementConfig;
import io.bidmachine.AdsType;
import io.bidmachine.BidMachineTrackingObject;
import io.bidmachine.Constants;
import io.bidmachine.ContextProvider;
import io.bidmachine.CustomParams;
import io.bidmachine.HeaderBiddingAdapter;
import io.bidmachine.MediaAssetType;
import io.bidmachine.NetworkAdUnit;
import io.bidmachine.NetworkAdapter;
import io.bidmachine.NetworkConfig;
import io.bidmachine.NetworkRegistry;
import io.bidmachine.TrackEventType;
import io.bidmachine.protobuf.headerbidding.HeaderBiddingAd;
import io.bidmachine.protobuf.headerbidding.HeaderBiddingPlacement;
import io.bidmachine.protobuf.sdk.Placement;

import j$.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public abstract class AdRequestBuilder {

    /**
     * Passed to every network's ad unit list and to every header-bidding task, so all network work
     * done by one builder shares this content type.
     */
    public final AdContentType contentType;
    public final HeaderBiddingAdExtractor headerBiddingHelper;

    public AdRequestBuilder(AdContentType contentType) {
        this.contentType = contentType;
        this.headerBiddingHelper = new HeaderBiddingAdExtractor();
    }

    /**
     * Ad format and its ads-type name are always set. The placement id is set only when non-empty,
     * custom data only when the params filled at least one field, and the header-bidding placement
     * only when non-null. For example, a config with no id, custom params that add zero fields and
     * a null builder gives a Placement holding only format and type.
     */
    public static Placement buildPlacement(
            AdPlacementConfig config,
            HeaderBiddingPlacement.Builder headerBidding) {
        Placement.Builder placementBuilder = Placement.newBuilder();
        AdFormat adFormat = config.getAdFormat();
        placementBuilder.setAdFormat(AdFormatMapper.toProto(adFormat));
        placementBuilder.setAdType(adFormat.getAdsType().getName());
        String placementId = config.getPlacementId();
        if (!TextUtils.isEmpty(placementId)) {
            placementBuilder.setPlacementId(StringValue.of(placementId));
        }
        CustomParams customParams = config.getCustomParams();
        if (customParams != null) {
            Struct.Builder structBuilder = Struct.newBuilder();
            customParams.fillStructBuilder(structBuilder);
            // An empty Struct is left out, so the request carries no custom data instead of an
            // empty object.
            if (structBuilder.getFieldsCount() > 0) {
                placementBuilder.setCustomData(structBuilder);
            }
        }
        if (headerBidding != null) {
            placementBuilder.setHbPlacement(headerBidding);
        }
        return placementBuilder.build();
    }

    /**
     * Header-bidding data takes precedence; a native display ad is wrapped only when no
     * header-bidding ad could be extracted. Returns null when neither applies, for example a
     * non-native ad without header-bidding data.
     */
    public AdObject2 resolveAd(Ad ad) {
        AdObject2 result = buildHeaderBiddingAd(ad);
        if (result == null && ad.hasDisplay() && ad.getDisplay().hasNative()) {
            return new NativeAdWrapper(ad);
        }
        return result;
    }

    /**
     * Returns null when the ad holds no header-bidding ad. Client params are copied first and
     * server params second, so a key present in both ends up with the server value.
     */
    public final ProtoAdObject buildHeaderBiddingAd(Ad ad) {
        HeaderBiddingAd externalAd = HeaderBiddingAdExtractor.extractHeaderBiddingAd(ad);
        if (externalAd != null) {
            ProtoAdObject protoAdObject = new ProtoAdObject(ad);
            AdParams adParams = protoAdObject.params;
            ((ConcurrentHashMap) adParams.values).putAll(externalAd.getClientParamsMap());
            ((ConcurrentHashMap) adParams.values).putAll(externalAd.getServerParamsMap());
            return protoAdObject;
        }
        return null;
    }

    /**
     * Configs are skipped silently when their adapter is not a HeaderBiddingAdapter or is not
     * initialized. Each created ad unit is appended to outNetworkAdUnitList whether or not its
     * task later returns a result, so the caller sees every unit that was attempted. Returns null
     * when no task was created or when none produced an ad unit.
     */
    public final HeaderBiddingPlacement.Builder fetchHeaderBiddingPlacement(
            ContextProvider contextProvider,
            AdRequestContext requestContext,
            AdsType adsType,
            Collection<NetworkConfig> networkConfigs,
            List<NetworkAdUnit> outNetworkAdUnitList,
            int timeoutInSeconds) {
        List<HeaderBiddingNetworkTask> networkTaskRequestList = new ArrayList<>();
        for (NetworkConfig networkConfig : networkConfigs) {
            NetworkAdapter networkAdapter = NetworkRegistry.getAdapter(networkConfig.getNetworkKey());
            if (!(networkAdapter instanceof HeaderBiddingAdapter)) {
                continue;
            }
            if (!networkAdapter.isInitialized(contextProvider)) {
                continue;
            }
            List<NetworkAdUnit> networkAdUnitList = networkConfig.createNetworkAdUnitList(
                    adsType,
                    requestContext,
                    contentType,
                    networkAdapter
            );
            for (NetworkAdUnit networkAdUnit : networkAdUnitList) {
                outNetworkAdUnitList.add(networkAdUnit);
                networkTaskRequestList.add(new HeaderBiddingNetworkTask(
                        contextProvider,
                        (HeaderBiddingAdapter) networkAdapter,
                        adsType,
                        contentType,
                        requestContext,
                        networkAdUnit));
            }
        }
        // With no eligible network, the method returns before any tracking event starts.
        if (networkTaskRequestList.isEmpty()) {
            return null;
        }
        // The finish event is in the finally block, so it is reported even when null is returned
        // or an exception escapes.
        TrackingEvent tracking = new BidMachineTrackingObject();
        tracking.eventStart(TrackEventType.HeaderBiddingNetworksPrepare);
        try {
            List<HeaderBiddingPlacement.AdUnit> resultAdUnits = null;
            // All tasks get this one latch; await returns once the count reaches zero or the
            // timeout runs out, whichever comes first.
            CountDownLatch countDownLatch = new CountDownLatch(networkTaskRequestList.size());
            for (HeaderBiddingNetworkTask request : networkTaskRequestList) {
                request.start(countDownLatch);
            }
            // wait for all networks, 10 seconds unless a positive timeout is given
            long timeOutSeconds = timeoutInSeconds > 0 ? timeoutInSeconds : 10;
            // An interrupt is only logged, and collection goes on with whatever results the tasks
            // hold at that moment.
            try {
                countDownLatch.await(timeOutSeconds, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Logger2.logThrowable(e);
            }
            // Tasks are read in start order, so the result keeps the order of the configs and
            // their ad units. For example, three tasks where only the second returned an ad unit
            // give a one-element list.
            for (HeaderBiddingNetworkTask request : networkTaskRequestList) {
                HeaderBiddingPlacement.AdUnit adUnit = request.adUnit;
                if (adUnit != null) {
                    if (resultAdUnits == null) {
                        resultAdUnits = new ArrayList<>();
                    }
                    resultAdUnits.add(adUnit);
                } else if (!request.finished && !request.finished) {
                    Logger2.logWithTag(request.adapter.getKey(), new HeaderBiddingTaskCallback(request, (byte) 0));
                    request.finished = true;
                    request.latch.countDown();
                }
            }
            // No ad unit came back, so callers attach no header-bidding data.
            if (CollectionUtils2.isNullOrEmpty(resultAdUnits)) {
                return null;
            }
            HeaderBiddingPlacement.Builder builder = HeaderBiddingPlacement.newBuilder();
            builder.addAllAdUnits(resultAdUnits);
            return builder;
        } finally {
            tracking.eventFinish(TrackEventType.HeaderBiddingNetworksPrepare, adsType, null, null);
        }
    }

    /**
     * requestContext must be a NativeAdProvider, since it is cast without a check. The result is a
     * non-interstitial display placement sized in DIPs that accepts image and video MIME types,
     * with a native format and an optional extension.
     */
    public Message.Builder buildDisplayPlacement(
            ContextProvider contextProvider,
            AdRequestContext requestContext,
            AdsType adsType,
            Collection<NetworkConfig> networkConfigs,
            List<NetworkAdUnit> outNetworkAdUnitList,
            AdPlacementConfig placementConfig,
            int timeoutInSeconds) {
        NativeAdProvider nativeAdProvider = (NativeAdProvider) requestContext;
        com.explorestack.protobuf.adcom.Placement.DisplayPlacement.Builder builder =
                DisplayPlacement.newBuilder()
                        .setInstl(false)
                        .setUnit(SizeUnit.SIZE_UNIT_DIPS)
                        .addAllMime(Arrays.asList(Constants.IMAGE_MIME_TYPES))
                        .addAllMime(Arrays.asList(Constants.VIDEO_MIME_TYPES));

        // Asset order: the first four shared assets, then the icon, main image and video formats
        // built below, then the last two shared assets.
        DisplayPlacement.NativeFormat.Builder nativeBuilder = DisplayPlacement.NativeFormat.newBuilder();
        nativeBuilder.addAsset(NativeAssetIds.firstAsset);
        nativeBuilder.addAsset(NativeAssetIds.secondAsset);
        nativeBuilder.addAsset(NativeAssetIds.thirdAsset);
        nativeBuilder.addAsset(NativeAssetIds.fourthAsset);
        {
            DisplayPlacement.NativeFormat.AssetFormat.Builder assetBuilder = DisplayPlacement.NativeFormat.AssetFormat.newBuilder();
            assetBuilder.setId(124);
            // Whether each asset is required follows the native advert's setting for the matching
            // media type.
            assetBuilder.setReq(nativeAdProvider.getNativeAdvert().isAssetRequired(MediaAssetType.Icon));
            assetBuilder.setImg(
                    DisplayPlacement.NativeFormat.AssetFormat.ImageAssetFormat.newBuilder()
                            .setType(NativeImageAssetType.NATIVE_IMAGE_ASSET_TYPE_ICON_IMAGE)
                            .addAllMime(Arrays.asList(Constants.IMAGE_MIME_TYPES))
                            .build()
            );
            nativeBuilder.addAsset(assetBuilder.build());
        }
        {
            DisplayPlacement.NativeFormat.AssetFormat.Builder assetBuilder = DisplayPlacement.NativeFormat.AssetFormat.newBuilder();
            assetBuilder.setId(128);
            assetBuilder.setReq(nativeAdProvider.getNativeAdvert().isAssetRequired(MediaAssetType.Image));
            assetBuilder.setImg(
                    DisplayPlacement.NativeFormat.AssetFormat.ImageAssetFormat.newBuilder()
                            .setType(NativeImageAssetType.NATIVE_IMAGE_ASSET_TYPE_MAIN_IMAGE)
                            .addAllMime(Arrays.asList(Constants.IMAGE_MIME_TYPES))
                            .build()
            );
            nativeBuilder.addAsset(assetBuilder.build());
        }
        {
            DisplayPlacement.NativeFormat.AssetFormat.Builder assetBuilder = DisplayPlacement.NativeFormat.AssetFormat.newBuilder();
            assetBuilder.setId(4);
            assetBuilder.setReq(nativeAdProvider.getNativeAdvert().isAssetRequired(MediaAssetType.Video));
            // The video asset accepts VAST 2.0 and 3.0 inline and wrapper creatives, with no skip,
            // bitrate 56 to 4096 and duration 5 to 30.
            assetBuilder.setVideo(
                    VideoPlacement.newBuilder()
                            .setSkip(false)
                            .addCtype(VideoCreativeType.VIDEO_CREATIVE_TYPE_VAST_2_0)
                            .addCtype(VideoCreativeType.VIDEO_CREATIVE_TYPE_VAST_3_0)
                            .addCtype(VideoCreativeType.VIDEO_CREATIVE_TYPE_VAST_WRAPPER_2_0)
                            .addCtype(VideoCreativeType.VIDEO_CREATIVE_TYPE_VAST_WRAPPER_3_0)
                            .addAllMime(Arrays.asList(Constants.VIDEO_MIME_TYPES))
                            .setMinbitr(56)
                            .setMaxbitr(4096)
                            .setMindur(5)
                            .setMaxdur(30)
                            .setLinearValue(1)
                            .build()
            );
            nativeBuilder.addAsset(assetBuilder.build());
        }
        nativeBuilder.addAsset(NativeAssetIds.fifthAsset);
        nativeBuilder.addAsset(NativeAssetIds.sixthAsset);
        builder.setNativefmt(nativeBuilder);

        HeaderBiddingPlacement.Builder headerBidding = fetchHeaderBiddingPlacement(
                contextProvider,
                nativeAdProvider,
                adsType,
                networkConfigs,
                outNetworkAdUnitList,
                timeoutInSeconds
        );
        // Without a placement config, the header-bidding placement is packed directly as an
        // extension. With a config, it is nested inside the Placement instead. When both are null,
        // no extension is added.
        if (placementConfig == null && headerBidding != null) {
            builder.addExtProto(Any.pack(headerBidding.build()));
            return builder;
        }
        if (placementConfig != null) {
            Placement placement = buildPlacement(placementConfig, headerBidding);
            builder.addExtProto(Any.pack(placement));
        }
        return builder;
    }
}
