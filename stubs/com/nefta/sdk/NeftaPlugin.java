// Stand-in for the Nefta SDK's NeftaPlugin: the optimisation type the engine passes in.
package com.nefta.sdk;

public class NeftaPlugin
{
    // The engine hands its value over JNI; no Java code names a constant.
    public enum OptimizationType
    {
    }
}
