// Stand-in for the Tapjoy SDK's internal TapjoyCache.
package com.tapjoy;

import org.json.JSONArray;

public class TapjoyCache
{
    public static void a(JSONArray entries, TapjoyCache cache, TJTaskHandler handler)
    {
    }
}
