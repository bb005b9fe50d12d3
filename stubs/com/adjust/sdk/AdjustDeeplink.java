// Stand-in for the Adjust SDK's AdjustDeeplink: the deep link handed to Adjust.
package com.adjust.sdk;

import android.net.Uri;

public class AdjustDeeplink
{
    public final Uri url;

    public AdjustDeeplink(Uri url)
    {
        this.url = url;
    }
}
