// Stand-in for the Tapjoy SDK's internal TJAdUnitJSBridge.
package com.tapjoy;

public class TJAdUnitJSBridge
{
    public void a(String key, String value)
    {
    }
}
