/*
 * Holds one HTTP request for code elsewhere to send: the method, the URL, multi-valued headers and
 * parameters, body bytes, a timeout and flags for redirects and SSL errors. It is built from a
 * numeric method id or the enum, then filled through add and set calls. The accessors hand back
 * the stored fields directly, including the live maps. The fields are public, so assigning them
 * directly has the same effect as the setters.
 */
package com.zf3.network;

import com.zf3.core.ZLog;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HttpRequest {

    /**
     * Fixed at construction; every other field stays mutable.
     */
    public final Method method;
    public URL url;

    public HashMap parameters;
    public HashMap headers;

    public byte[] data;

    public int timeout;

    public boolean followRedirects;
    public boolean ignoreSslErrors;

    public HttpRequest(int methodId, String url) {
        this(methodByMethodId(methodId), url);
    }

    public HttpRequest(Method method, String url) {
        this.method = method;

        // A malformed URL is only logged, so the constructor never throws for it and url stays
        // null.
        try {
            this.url = new URL(url);
        } catch (MalformedURLException e) {
            ZLog.warningWithThrowable("Network", "Malformed URL: " + url, e);
        }
    }

    /**
     * Ids 0, 1 and 2 give GET, POST and PUT; any other id, e.g. 7, falls back to GET.
     */
    public static Method methodByMethodId(int methodId) {
        switch (methodId) {
            case 0:
                return Method.GET;
            case 1:
                return Method.POST;
            case 2:
                return Method.PUT;
        }
        return Method.GET;
    }

    /**
     * The map stays null until the first call, so headers() returns null for a request without
     * headers.
     */
    public void addHeader(String name, String value) {
        if (headers == null) {
            headers = new HashMap();
        }

        // Each name maps to a list, so adding "Accept" twice keeps both values in insertion order.
        List headerList = (List) headers.get(name);

        if (headerList == null) {
            headerList = new ArrayList();
            headers.put(name, headerList);
        }

        headerList.add(value);
    }

    public void addParameter(String name, String data) {
        // Same lazy, multi-valued scheme as addHeader, kept in a separate map.
        if (parameters == null) {
            parameters = new HashMap();
        }

        List parameterList = (List) parameters.get(name);

        if (parameterList == null) {
            parameterList = new ArrayList();
            parameters.put(name, parameterList);
        }

        parameterList.add(data);
    }

    public byte[] data() {
        return data;
    }

    public boolean followRedirects() {
        return followRedirects;
    }

    /**
     * The raw map is returned through an unchecked conversion; it is the same object, so changes
     * made by the caller change this request.
     */
    public HashMap<String, List<String>> headers() {
        return headers;
    }

    public boolean ignoreSslErrors() {
        return ignoreSslErrors;
    }

    public Method method() {
        return this.method;
    }

    public HashMap<String, List<String>> parameters() {
        return parameters;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setFollowRedirects(boolean followRedirects) {
        this.followRedirects = followRedirects;
    }

    public void setIgnoreSslErrors(boolean ignoreSslErrors) {
        this.ignoreSslErrors = ignoreSslErrors;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int timeout() {
        return this.timeout;
    }

    public URL url() {
        return url;
    }

    public enum Method {
        GET,
        POST,
        PUT,
    }
}
