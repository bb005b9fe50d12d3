package unnamed;

import java.util.HashMap;

/**
 * One request of the native http library, as HttpRequestProcessorAdapter.process fills it in.
 */
public final class HttpRequestData {
    public String url;
    public String accept;
    public int method;
    public String formBody;
    public String rawBody;
    public String proxyUrl;
    public int proxyPort;
    public HashMap headers;
}
