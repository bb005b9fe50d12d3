// Stand-in for an ironSource SDK internal.
package com.ironsource;

import android.app.Activity;

public class Va
{
    public static void g(Activity activity, Va target, String value)
    {
    }
}
