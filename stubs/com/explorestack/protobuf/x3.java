// Stand-in for the protobuf runtime shaded into the BidMachine SDK (its internal charset holder).
package com.explorestack.protobuf;

import java.nio.charset.Charset;

public class x3
{
    public static Charset a;
}
