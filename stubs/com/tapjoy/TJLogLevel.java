// Stand-in for the Tapjoy SDK's log level.
package com.tapjoy;

public enum TJLogLevel {
    ERROR
}
