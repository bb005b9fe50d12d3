// Stand-in for the protobuf runtime shaded into the BidMachine SDK (its generated-message info factory).
package com.explorestack.protobuf;

public class k
{
    public static int a;
}
