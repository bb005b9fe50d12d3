// Stand-in for the Tapjoy SDK's tri-state privacy value.
package com.tapjoy;

public enum TJStatus {
    FALSE,
    TRUE,
    UNKNOWN
}
