// Stand-in for the Tapjoy SDK's internal TJTaskHandler.
package com.tapjoy;

public interface TJTaskHandler
{
}
