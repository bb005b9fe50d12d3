// Stand-in for an ironSource SDK internal with its nested classes c and d.
package com.ironsource;

public class S1
{
    public static class c
    {
        public static void b(S1 target, String value, d data)
        {
        }
    }

    public static class d
    {
    }
}
