/*
 * Immutable snapshot of an outgoing HTTP request: URL, method, headers, body, execution job and
 * attributes. It also keeps the key set of any engine-capabilities map stored in the attributes,
 * falling back to a shared empty set.
 */
package unnamed;

import java.util.Map;
import java.util.Set;

public final class HttpRequestData2 {

	public final OutgoingBody body;
	public final AttributeMap attributes;
	public final Set attributeKeys;
	public final RequestUrl url;
	public final RequestMethod method;
	public final RequestHeaders headers;
	public final ExecutionJob executionContext;

	public HttpRequestData2(RequestUrl url, RequestMethod method, RequestHeaders headers, OutgoingBody body, ExecutionJob executionContext, AttributeMap attributes) {
		// getClass() throws NullPointerException when method is null; attributes must also be
		// non-null, since it is read below.
		method.getClass();
		this.url = url;
		this.method = method;
		this.headers = headers;
		this.body = body;
		this.executionContext = executionContext;
		this.attributes = attributes;
		Map capabilities = (Map)attributes.getOrNull(EngineCapabilities.attributeKey);
		Set keys;
		if (capabilities == null || (keys = capabilities.keySet()) == null) {
			keys = EmptySetHolder.instance;
		}

		this.attributeKeys = keys;
	}

	@Override
	public final String toString() {
		return "HttpRequestData(url=" + this.url + ", method=" + this.method + ')';
	}
}
