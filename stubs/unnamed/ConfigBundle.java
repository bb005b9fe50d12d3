// Stand-in for the Nefta SDK's insights answer: the churn insight and the floor-price insight per ad format.
package unnamed;

import android.content.ClipDescription;
import android.net.Uri;

public class ConfigBundle
{
    public ChurnPrediction churn;
    public FloorPriceConfig floorPrice;
    public FloorPriceConfig interstitialFloorPrice;
    public FloorPriceConfig rewardedFloorPrice;

    public ConfigBundle(byte kind)
    {
    }

    public ConfigBundle(Uri uri, ClipDescription description, Uri linkUri, byte kind)
    {
    }
}
