package unnamed;

/**
 * Outcome of one request: status 0 with the HTTP code and body, or an error status with neither.
 */
public final class HttpResponseData {
    public int status;
    public int responseCode;
    public String body;
    public byte[] headers;

    public HttpResponseData(int status) {
        this.status = status;
    }

    public HttpResponseData(int responseCode, byte[] body) {
        this.responseCode = responseCode;
        this.body = new String(body);
    }

    /**
     * The content type comes back in place of the headers.
     */
    public HttpResponseData(int responseCode, String contentType, byte[] body) {
        this(responseCode, body);
        this.headers = contentType != null ? contentType.getBytes() : null;
    }
}
