// Stand-in for the Play Games Services v2 SDK entry point that must be initialised before any client is used.
package com.google.android.gms.games;

import android.content.Context;

public final class PlayGamesSdk
{
    static volatile boolean initialized;

    private PlayGamesSdk()
    {
    }

    public static void initialize(Context context)
    {
        initialized = true;
    }
}
