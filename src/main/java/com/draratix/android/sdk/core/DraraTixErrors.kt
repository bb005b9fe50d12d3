/*
 * Each constant overrides toString with its own body, so printing or concatenating an entry yields
 * its message text, while name still returns the identifier.
 */
package com.draratix.android.sdk.core

/**
 * Errors the SDK reports when it encounters an issue.
 * Each entry's toString() returns a readable description.
 */
enum class DraraTixErrors {
    /**
     * Declaration order sets ordinals and the order of values(), so NO_FILL is 0.
     */
    NO_FILL {
        override fun toString() = "No Fill"
    },
    DISPLAY_ERROR {
        override fun toString() = "Display Error"
    },
    PLACEMENT_DOES_NOT_EXIST {
        override fun toString() = "Placement Does Not Exist"
    },
    /**
     * This message and the next two each state a precondition of loadAd, so callers can show them
     * to developers unchanged.
     */
    SDK_NOT_INITIALIZED {
        override fun toString() = "DraraTix has not been initialized.  Please initialize DraraTix before calling loadAd on DraraTixBannerView"
    },
    AD_SIZE_NOT_SET {
         override fun toString() = "Please set the banner size before calling loadAd on DraraTixBannerView"
    },
    PLACEMENT_NAME_NOT_SET {
         override fun toString() = "Please set the placement name before calling loadAd on DraraTixBannerView"
    },
    INVALID_BANNER_PLACEMENT_NAME {
         override fun toString() = "Placement Name is invalid.  Please check value of placementName used to initialize the banner."
    },
    AD_FAILED_TO_RENDER {
         override fun toString() = "Ad failed to Render."
    },
    /**
     * Declared last, UNKNOWN has ordinal 8, and inserting constants shifts it.
     */
    UNKNOWN {
        override fun toString() = "An unknown error has occurred."
    }
}
