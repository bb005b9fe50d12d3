/*
 * Converts byte strings for the native library: decodes them as UTF-8, applies Java's form-style
 * URL encoding or decoding, and returns the result as UTF-8 bytes, or the input unchanged if the
 * charset lookup throws.
 */
package unnamed;

import com.zenbevio.httplib.jni.IHttpUrl;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * URL encoding for the native http library, in UTF-8.
 */
public final class HttpUrlEncoder extends IHttpUrl {
    @Override
    public final byte[] urlEncode(byte[] data) {
        try {
            // For example, a space becomes "+" and "é" becomes "%C3%A9", and urlDecode turns both
            // back.
            return URLEncoder.encode(new String(data, "UTF-8"), "UTF-8").getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            return data;
        }
    }

    @Override
    public final byte[] urlDecode(byte[] data) {
        try {
            return URLDecoder.decode(new String(data, "UTF-8"), "UTF-8").getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            return data;
        }
    }
}
