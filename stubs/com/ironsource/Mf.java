// Stand-in for an ironSource SDK internal.
package com.ironsource;

public class Mf
{
    public static void g(Mf target, String value)
    {
    }
}
