// Stand-in for an ironSource SDK internal (SDK init).
package com.ironsource;

import android.content.Context;
import com.unity3d.ironsourceads.InitListener;
import com.unity3d.ironsourceads.InitRequest;

public class L9
{
    public static void d(ce target, InitListener listener, ce other)
    {
    }

    public static void c(InitRequest request, Context context, InitListener listener)
    {
    }
}
