/*
 * Runs HTTP requests over HttpURLConnection and builds the proxy and TLS settings they use. One
 * shared instance is created at class load, and its constructor installs a CookieManager as the
 * process-wide default cookie handler. executeRequest copies headers and maps the numeric method
 * to GET, POST, PUT or DELETE. It then streams any body with a fixed length and reads at most 1
 * MiB of a successful response into an HttpResponseData. createProxy turns the request's proxy URL
 * and port into a SOCKS or HTTP Proxy, and getSslContext lazily builds and caches a TLS context
 * that trusts one supplied certificate.
 */
package unnamed;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URI;
import java.net.URISyntaxException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public final class HttpRequestProcessor {
    public static final byte[] EMPTY_BYTES;
    public static final HttpRequestProcessor INSTANCE;
    public static final String[] SOCKS_SCHEMES;
    public static final ExecutorService executor;
    public SSLContext sslContext;
    public final HashMap pendingRequests = new HashMap();
    public final HashMap cancelledRequests = new HashMap();

    static {
        INSTANCE = new HttpRequestProcessor();
        SOCKS_SCHEMES = new String[]{"socks4", "socks4a", "socks5", "socks5h"};
        executor = Executors.newCachedThreadPool();
        EMPTY_BYTES = "".getBytes();
    }

    public HttpRequestProcessor() {
        this.sslContext = null;
        // Each construction replaces the JVM-wide default, so HttpURLConnection requests in the
        // process then store and send cookies through this manager.
        CookieHandler.setDefault(new CookieManager());
    }

    public static HttpResponseData executeRequest(HttpURLConnection httpURLConnection, HttpRequestData httpRequestData) throws IOException {
        // Caller headers go on first, so the Connection: close set below for GET and DELETE
        // replaces any value the caller gave.
        for (Map.Entry entry : (Set<Map.Entry>) httpRequestData.headers.entrySet()) {
            httpURLConnection.setRequestProperty((String) entry.getKey(), (String) entry.getValue());
        }
        String body;
        int method = httpRequestData.method;
        if (method == 0) {
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.setRequestProperty("Connection", "close");
        } else if (method == 1 || method == 2) {
            if (method == 1) {
                httpURLConnection.setRequestMethod("POST");
            } else {
                httpURLConnection.setRequestMethod("PUT");
            }
            // A non-empty raw body or a caller Content-Type selects rawBody, with text/xml as the
            // default type. Otherwise formBody is sent as form-urlencoded, which cannot clash with
            // a caller type because none was given.
            if (!StringUtils.isEmpty(httpRequestData.rawBody) || httpRequestData.headers.containsKey("Content-Type")) {
                if (!httpRequestData.headers.containsKey("Content-Type")) {
                    httpURLConnection.setRequestProperty("Content-Type", "text/xml");
                }
                body = httpRequestData.rawBody;
            } else {
                httpURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                body = httpRequestData.formBody;
            }
            httpURLConnection.setDoOutput(true);
            // getBytes uses the platform default charset. Fixed-length mode then needs exactly
            // that many bytes written before the stream is closed.
            byte[] bodyBytes = body.getBytes();
            httpURLConnection.setFixedLengthStreamingMode(bodyBytes.length);
            OutputStream outputStream = null;
            BufferedOutputStream bufferedOutputStream = null;
            try {
                outputStream = httpURLConnection.getOutputStream();
                bufferedOutputStream = new BufferedOutputStream(outputStream);
                bufferedOutputStream.write(bodyBytes);
            } finally {
                StringUtils.closeQuietly(bufferedOutputStream, outputStream);
            }
        } else if (method != 3) {
            // Method codes outside 0 to 3 send nothing and return 10001.
            return new HttpResponseData(10001);
        } else {
            httpURLConnection.setRequestMethod("DELETE");
            httpURLConnection.setRequestProperty("Connection", "close");
        }
        int responseCode = httpURLConnection.getResponseCode();
        // Codes of 400 and above return with an empty body, and the error stream is not read.
        if (responseCode >= HttpURLConnection.HTTP_BAD_REQUEST) {
            return new HttpResponseData(responseCode, EMPTY_BYTES);
        }
        byte[] responseBytes = null;
        InputStream inputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        InputStream connectionStream = httpURLConnection.getInputStream();
        try {
            inputStream = new BufferedInputStream(connectionStream);
            byteArrayOutputStream = new ByteArrayOutputStream();
            // Responses larger than 1 MiB are dropped and the connection is closed.
            if (httpURLConnection.getContentLength() > 1048576) {
                httpURLConnection.disconnect();
            } else {
                byte[] buffer = new byte[4096];
                int total = 0;
                while (true) {
                    int read = inputStream.read(buffer);
                    // read returns -1 at end of stream. Only then is responseBytes set, so any
                    // early exit leaves it null and yields 10005 below.
                    if (read <= 0) {
                        byteArrayOutputStream.flush();
                        responseBytes = byteArrayOutputStream.toByteArray();
                        break;
                    }
                    // Only bytes up to the cap are kept. With 1048000 already read and 4096 more,
                    // 576 are written and total becomes 1052096, so the loop disconnects and
                    // leaves responseBytes null.
                    int min = Math.min(read, 1048576 - total);
                    total += read;
                    byteArrayOutputStream.write(buffer, 0, min);
                    if (total > 1048576) {
                        httpURLConnection.disconnect();
                        break;
                    }
                }
            }
        } finally {
            StringUtils.closeQuietly(byteArrayOutputStream);
            StringUtils.closeQuietly(inputStream, connectionStream);
        }
        if (responseBytes == null) {
            return new HttpResponseData(10005);
        }
        String contentType = httpURLConnection.getContentType();
        // Success codes other than 200, such as 204, return the bytes without the content type.
        if (HttpURLConnection.HTTP_OK != responseCode) {
            return new HttpResponseData(responseCode, responseBytes);
        }
        return new HttpResponseData(responseCode, contentType, responseBytes);
    }

    public static Proxy createProxy(HttpRequestData httpRequestData) {
        boolean isSocks = true;
        try {
            if (!StringUtils.isEmpty(httpRequestData.proxyUrl)) {
                URI uri = new URI(httpRequestData.proxyUrl);
                if (StringUtils.isEmpty(uri.getScheme())) {
                    uri = new URI("http://" + httpRequestData.proxyUrl);
                }
                // Creating the address tries to resolve the host name. A port outside 0 to 65535
                // makes it throw IllegalArgumentException, which the catch below does not cover.
                InetSocketAddress inetSocketAddress = new InetSocketAddress(uri.getHost(), httpRequestData.proxyPort);
                String scheme = uri.getScheme();
                String[] schemes = SOCKS_SCHEMES;
                int length = schemes.length;
                int i = 0;
                // The scheme must equal one of SOCKS_SCHEMES exactly, case included; http, https
                // or any other scheme gives an HTTP proxy.
                while (true) {
                    if (i >= length) {
                        isSocks = false;
                        break;
                    } else if (schemes[i].equals(scheme)) {
                        break;
                    } else {
                        i++;
                    }
                }
                return isSocks ? new Proxy(Proxy.Type.SOCKS, inetSocketAddress) : new Proxy(Proxy.Type.HTTP, inetSocketAddress);
            }
        } catch (URISyntaxException e) {
            Log.e("HttpRequestProcessor", "Exception occurred: " + e.getMessage());
        }
        return Proxy.NO_PROXY;
    }

    public final SSLContext getSslContext() {
        // The context is built once and cached. A null certificate stream or a failure leaves the
        // field null, so the next call tries again.
        if (this.sslContext == null) {
            InputStream inputStream = null;
            BufferedInputStream bufferedInputStream = null;
            try {
                inputStream = CertificateSource.instance.openCertificate();
                if (inputStream == null) {
                    return null;
                }
                try {
                    bufferedInputStream = new BufferedInputStream(inputStream);
                    Certificate certificate = CertificateFactory.getInstance("X.509").generateCertificate(bufferedInputStream);
                    KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                    // Loading with null creates an empty key store, so the single ca entry becomes
                    // the only trust anchor the trust managers accept.
                    keyStore.load(null, null);
                    keyStore.setCertificateEntry("ca", certificate);
                    TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                    trustManagerFactory.init(keyStore);
                    SSLContext context = SSLContext.getInstance("TLS");
                    // Null key managers and random source let the installed providers supply their
                    // defaults.
                    context.init(null, trustManagerFactory.getTrustManagers(), null);
                    this.sslContext = context;
                } finally {
                    StringUtils.closeQuietly(bufferedInputStream);
                }
            } catch (IOException | KeyManagementException | NoSuchAlgorithmException | CertificateException | KeyStoreException e) {
                // Errors are logged and null comes back through the final return, since sslContext
                // was never set.
                Log.e("HttpRequestProcessor", "Exception occurred: " + e.getMessage());
            } finally {
                StringUtils.closeQuietly(inputStream);
            }
        }
        return this.sslContext;
    }
}
