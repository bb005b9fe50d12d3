/*
 * Exception that carries a numeric HTTP response code in responseCode, with the message built from
 * the code and a "Response code: " prefix.
 */
package unnamed;

import java.util.Map;

public final class BadResponseCodeException extends HttpSourceException {

	public final int responseCode;

	public BadResponseCodeException(int responseCode, DataRequestSpec dataSpec, Map responseHeaders) {
		super(Messages.withNumber(responseCode, "Response code: "), dataSpec, 2004);
		this.responseCode = responseCode;
	}
}
