// Stand-in for the Nefta SDK's floor-price insight of one ad format.
package unnamed;

import org.json.JSONObject;

public class FloorPriceConfig
{
    // Nothing in the project reads an insight's values; they only pass through to the adapter.
    public void parse(JSONObject configuration)
    {
    }
}
