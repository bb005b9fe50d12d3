/*
 * Declares a suspending contract for opening a URL for an ad, optionally aimed at a specific
 * package.
 */
package com.unity3d.ads.core.domain

import android.content.Intent
import com.unity3d.ads.core.data.model.AdObject

interface HandleOpenUrl {
    /**
     * By default it uses a view intent with no extras and no chooser.
     */
    suspend operator fun invoke(
        adObject: AdObject,
        url: String,
        packageName: String?,
        action: String? = Intent.ACTION_VIEW,
        extras: Map<String, Any>? = null,
        showChooser: Boolean = false,
    ): Any
}
