/*
 * Wraps a JsReplyProxyBoundaryInterface instance in a final field, exposed through the
 * JsReplyProxyBase type.
 */
package unnamed;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

public final class JsReplyProxyAdapter extends JsReplyProxyBase {
    
    public final JsReplyProxyBoundaryInterface boundaryInterface;

    public JsReplyProxyAdapter(JsReplyProxyBoundaryInterface jsReplyProxyBoundaryInterface) {
        boundaryInterface = jsReplyProxyBoundaryInterface;
    }
}
