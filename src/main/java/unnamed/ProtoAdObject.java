package unnamed;

import com.explorestack.protobuf.adcom.Ad;

/**
 * An {@link AdObject2} backed by a {@link Ad} proto from the AdCOM protobuf API.
 */
public final class ProtoAdObject extends AdObject2 {
    /**
     * Passes the proto to AdObject2 unchanged and adds no state of its own.
     */
    public ProtoAdObject(Ad ad) {
        super(ad);
    }
}
