/*
 * Runs one blocking HTTP request over HttpURLConnection and streams the response to native code.
 * performRequest opens and configures the connection, sends form parameters or raw data, and
 * triggers the response, posting NetworkRequestBegin and NetworkRequestEnd on EventBus around the
 * work. Afterwards, readBody passes the body, or the error body, in chunks to the native onChunk,
 * while responseCode and HeaderIterator read the status and headers from the same connection.
 * cancel from another thread stops reading. disconnect drops the connection, after which readBody
 * returns false and responseCode returns 0.
 */
package com.zf3.network;

import com.zf3.core.ZLog;
import com.zf3.network.events.NetworkRequestBegin;
import com.zf3.network.events.NetworkRequestEnd;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.greenrobot.eventbus.EventBus;

public class HttpWorker {
    /**
     * Set by performRequest and shared by the readers; null before a request and after disconnect.
     */
    public HttpURLConnection connection;
    /**
     * Marked volatile so the read loops see a cancel from another thread without locking.
     */
    public volatile boolean cancelled = false;

    public void cancel() {
        this.cancelled = true;
    }

    /**
     * Walks every header value as a key/value pair: call next() and, while it returns true, read
     * key() and value(). For example, {A=[1,2], B=[3]} yields A/1, A/2, B/3, then false.
     */
    public class HeaderIterator {
        public Iterator entryIterator;
        public Iterator valueIterator;
        public Map.Entry currentEntry;
        public String currentValue;

        public String key() {
            // getHeaderFields can list the status line under a null key, so this may return null.
            return (String) this.currentEntry.getKey();
        }

        @SuppressWarnings("unchecked")
        public boolean next() {
            if (this.entryIterator == null) {
                // The header map is fetched once, on the first next() call; a connection opened or
                // replaced afterwards is not seen.
                Map<String, List<String>> fields = connection != null ? connection.getHeaderFields() : null;

                if (fields == null) {
                    return false;
                }

                this.entryIterator = fields.entrySet().iterator();
            }

            // Moves to the next header once the current header's values are used up; otherwise it
            // stays on the current header.
            if (
                this.valueIterator == null || !this.valueIterator.hasNext()
            ) {
                if (this.entryIterator.hasNext()) {
                    this.currentEntry = (Map.Entry) this.entryIterator.next();
                    this.valueIterator =
                        ((List<String>) this.currentEntry.getValue()).iterator();
                    // A header with an empty value list still yields one step, with value()
                    // returning null.
                    this.currentValue =
                        this.valueIterator.hasNext()
                            ? (String) this.valueIterator.next()
                            : null;

                    return true;
                } else {
                    return false;
                }
            }

            this.currentValue = (String) this.valueIterator.next();
            return true;
        }

        public String value() {
            return this.currentValue;
        }
    }

    public HttpURLConnection connection() {
        return connection;
    }

    public static void disableSslVerification(HttpsURLConnection connection) {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, null, new SecureRandom());

            connection.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
            connection.setSSLSocketFactory(sslContext.getSocketFactory());
        } catch (NoSuchAlgorithmException e) {
            ZLog.errorWithException("Network","HttpsURLConnection: ", e);
        } catch (KeyManagementException e) {
            ZLog.errorWithException("Network","HttpsURLConnection: ", e);
        }
    }

    @SuppressWarnings("unused")
    public void disconnect() {
        if (connection != null) {
            connection.disconnect();
        }

        connection = null;
    }

    /**
     * Blocking network I/O, which Android forbids on the main thread. An IOException is logged
     * rather than thrown, so the caller learns the outcome only from responseCode and readBody.
     */
    public void performRequest(HttpRequest request) {
        EventBus.getDefault().post(new NetworkRequestBegin());
            
        try {
            if (request.url() == null) {
                throw new IOException("Malformed URL.");
            }

            this.connection = (HttpURLConnection) request.url().openConnection();
            this.connection.setDoInput(true);
            // One timeout value, in milliseconds, is used both for connecting and for each read; 0
            // means wait without limit.
            this.connection.setConnectTimeout(request.timeout());
            this.connection.setReadTimeout(request.timeout());

            // Only POST and PUT enable output. Any other enum value becomes an IOException, which
            // is logged like any other failure.
            switch (request.method()) {
                case GET:
                    this.connection.setRequestMethod("GET");
                    break;
                case POST:
                    this.connection.setRequestMethod("POST");
                    this.connection.setDoOutput(true);
                    break;
                case PUT:
                    this.connection.setRequestMethod("PUT");
                    this.connection.setDoOutput(true);
                    break;
                default:
                    throw new IOException("Unsupported HTTP method.");
            }

            if (this.connection instanceof HttpsURLConnection && request.ignoreSslErrors()) {
                HttpWorker.disableSslVerification((HttpsURLConnection) this.connection);
            }

            this.connection.setInstanceFollowRedirects(request.followRedirects());

            // A header name may have several values; addRequestProperty adds each one rather than
            // replacing earlier values, as setRequestProperty would.
            Map requestHeaders = request.headers();

            if (requestHeaders != null) {
                for (Object o : requestHeaders.entrySet()) {
                    Map.Entry entry = (Map.Entry) o;
                    List<String> values = (List<String>) entry.getValue();

                    for (String value : values) {
                        this.connection.addRequestProperty((String) entry.getKey(), value);
                    }
                }
            }

            // Form parameters win over raw data: the data is sent only when there are no
            // parameters.
            boolean hasParameters = request.parameters() != null && request.parameters().size() > 0;

            if (hasParameters || request.data() != null) {
                 DataOutputStream outputStream = new DataOutputStream(this.connection.getOutputStream());

                 if (hasParameters) {
                     // Builds an application/x-www-form-urlencoded body; for example, {a=[1, x y]}
                     // becomes a=1&a=x+y.
                     StringBuilder builder = new StringBuilder();

                     boolean isFirst = true;

                     for (Map.Entry<String, List<String>> entry : request.parameters().entrySet()) {
                         List<String> values = entry.getValue();

                         for (String value : values) {
                             if (isFirst) {
                                 isFirst = false;
                             } else {
                                 builder.append("&");
                             }

                             builder.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                             builder.append("=");
                             builder.append(URLEncoder.encode(value, "UTF-8"));
                         }
                     }

                     // URLEncoder output is ASCII, so writeBytes, which keeps only the low byte of
                     // each char, loses nothing.
                     outputStream.writeBytes(builder.toString());
                 } else if (request.data() != null) {
                     outputStream.write(request.data());
                 }

                 outputStream.flush();
                 outputStream.close();
             }

             // getInputStream sends the request and reads the response status. For an error status
             // it throws, which is logged here, and the status stays readable through
             // responseCode.
             this.connection.connect();
             this.connection.getInputStream();

        } catch (IOException e) {
            ZLog.errorWithException("Network","HTTP request to " + request.url() + " failed: ", e);
        }

        // Posted after success or after a logged IOException, matching the Begin event.
        EventBus.getDefault().post(new NetworkRequestEnd());
    }

    private static native void onChunk(long nativeWorkerHandle, byte[] buffer, int readBytes);

    /**
     * Returns true when the body was read to the end or reading was cancelled. Returns false when
     * no connection was opened, or when the input stream failed, after any error body has gone
     * through the same onChunk.
     */
    public boolean readBody(long nativeWorkerHandle) {
        if (this.connection == null) {
            return false;
        }

        try {
            InputStream inputStream = this.connection.getInputStream();

            byte[] buffer = new byte[2048];
            int readBytes;

            // cancelled is checked before each read and again before each chunk goes out. A cancel
            // therefore stops delivery after at most the read in progress, and the method then
            // returns true.
            while (!this.cancelled && (readBytes = inputStream.read(buffer)) != -1) {
                if (!this.cancelled) {
                    // The same buffer is reused: only its first readBytes bytes are valid, and the
                    // next read overwrites them.
                    onChunk(nativeWorkerHandle, buffer, readBytes);
                }
            }

            inputStream.close();
            return true;
        } catch (IOException e) {
            ZLog.errorWithException("Network", "Read of input stream has failed.", e);

            try {
                // getErrorStream returns null when the server sent no error body, and then nothing
                // is delivered.
                InputStream inputStream = this.connection.getErrorStream();

                if (inputStream != null) {
                    byte[] buffer = new byte[2048];
                    int readBytes;

                    while (!this.cancelled && (readBytes = inputStream.read(buffer)) != -1) {
                        if (!this.cancelled) {
                            onChunk(nativeWorkerHandle, buffer, readBytes);
                        }
                    }

                    inputStream.close();
                }
            } catch (IOException ei) {
                ZLog.errorWithException("Network", "Read of error stream has failed.", ei);
            } catch (IllegalStateException ei) {
                ZLog.errorWithException("Network","Read of error stream has failed.", ei);
            }

            return false;
        }
    }

    /**
     * Returns 0 when there is no connection or the status cannot be read; real HTTP codes have
     * three digits, so 0 marks failure. getResponseCode itself may return -1 for a response that
     * is not valid HTTP.
     */
    public int responseCode() {
        if (this.connection == null) {
            return 0;
        }

        try {
            return this.connection.getResponseCode();
        } catch (IOException e) {
            ZLog.errorWithException("Network", "Read of HTTP response code has failed.", e);
        }

        return 0;
    }
}
