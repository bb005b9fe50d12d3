/*
 * Finds the first HeaderBiddingAd packed as an Any inside an ad's extension protos, checking the
 * display banner, then display native, then video, and stopping at the first that unpacks.
 */
package unnamed;

import com.explorestack.protobuf.Any;
import com.explorestack.protobuf.InvalidProtocolBufferException;
import com.explorestack.protobuf.adcom.Ad;

import io.bidmachine.protobuf.headerbidding.HeaderBiddingAd;

import java.util.List;

public final class HeaderBiddingAdExtractor {
    public static HeaderBiddingAd extractHeaderBiddingAd(Ad ad) {
        HeaderBiddingAd headerBiddingAd = null;
        if (ad.hasDisplay()) {
            Ad.Display display = ad.getDisplay();
            if (display.hasBanner()) {
                headerBiddingAd = findUnpackedAd(display.getBanner().getExtProtoList());
            }
            // Native is tried only when the banner gave nothing, and video only when both gave
            // nothing.
            if (headerBiddingAd == null && display.hasNative()) {
                headerBiddingAd = findUnpackedAd(display.getNative().getExtProtoList());
            }
        }
        if (headerBiddingAd == null && ad.hasVideo()) {
            return findUnpackedAd(ad.getVideo().getExtProtoList());
        }
        return headerBiddingAd;
    }

    /**
     * Scans in list order and returns the first entry that is a HeaderBiddingAd and unpacks; a
     * malformed entry is logged and the scan goes on, and null means none matched.
     */
    public static HeaderBiddingAd findUnpackedAd(List anyList) {
        for (Any any : (List<Any>) anyList) {
            if (any.is(HeaderBiddingAd.class)) {
                try {
                    return (HeaderBiddingAd) any.unpack(HeaderBiddingAd.class);
                } catch (InvalidProtocolBufferException e) {
                    Logger.error(e);
                }
            }
        }
        return null;
    }
}
