package unnamed;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * Sends one request on the processor's executor, through the request's proxy and, for https, the
 * processor's SSL context when it has one.
 */
public final class HttpRequestTask implements Callable {
    public HttpRequestProcessor processor;
    public HttpRequestData request;

    @Override
    public final Object call() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection(HttpRequestProcessor.createProxy(request));
        if (connection instanceof HttpsURLConnection) {
            SSLContext sslContext = processor.getSslContext();
            if (sslContext != null) {
                ((HttpsURLConnection) connection).setSSLSocketFactory(sslContext.getSocketFactory());
            }
        }
        try {
            return HttpRequestProcessor.executeRequest(connection, request);
        } finally {
            connection.disconnect();
        }
    }
}
