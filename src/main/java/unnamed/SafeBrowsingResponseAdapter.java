/*
 * Holds a platform SafeBrowsingResponse and a support-library boundary interface as mutable fields
 * for SafeBrowsingResponseBase.
 */
package unnamed;

import android.webkit.SafeBrowsingResponse;

import org.chromium.support_lib_boundary.SafeBrowsingResponseBoundaryInterface;

public final class SafeBrowsingResponseAdapter extends SafeBrowsingResponseBase {
    
    public SafeBrowsingResponse safeBrowsingResponse;
    
    public SafeBrowsingResponseBoundaryInterface boundaryInterface;
}
