/*
 * Native method table for the http library's two directors, IHttpRequestProcessor and IHttpUrl,
 * plus the Services set-up. Each director has creation through new_, tying to its Java object
 * through director_connect, and hand-over through Services_Initialize, after which native calls
 * arrive through the SwigDirector_ forwarders. Loading the class runs swig_module_init once.
 */
package com.zenbevio.httplib.jni;

/**
 * JNI entry points of the native http library. Native code calls back into the SwigDirector_
 * methods, which forward to the Java director object.
 */
public class directorJNI {
    public static final native long new_IHttpRequestProcessor();
    /**
     * Frees the C++ object at cPtr, and the address must not be used afterwards.
     */
    public static final native void delete_IHttpRequestProcessor(long cPtr);
    /**
     * memOwn says whether the Java side owns the C++ object, and weakGlobal whether native code
     * keeps only a weak reference to the Java object.
     */
    public static final native void IHttpRequestProcessor_director_connect(IHttpRequestProcessor obj, long cPtr, boolean memOwn, boolean weakGlobal);
    public static final native void IHttpRequestProcessor_change_ownership(IHttpRequestProcessor obj, long cPtr, boolean takeOrRelease);
    public static final native boolean IHttpRequestProcessor_cancel(long cPtr, IHttpRequestProcessor self, int reqId);
    /**
     * The SwigExplicit variants run the C++ base method rather than the Java override.
     */
    public static final native boolean IHttpRequestProcessor_cancelSwigExplicitIHttpRequestProcessor(long cPtr, IHttpRequestProcessor self, int reqId);
    public static final native boolean IHttpRequestProcessor_reuse(long cPtr, IHttpRequestProcessor self, int reqId);
    public static final native boolean IHttpRequestProcessor_reuseSwigExplicitIHttpRequestProcessor(long cPtr, IHttpRequestProcessor self, int reqId);
    /**
     * Request data crosses as byte arrays and arrays of byte arrays next to int counts, and
     * nothing here decodes them.
     */
    public static final native int IHttpRequestProcessor_process(long cPtr, IHttpRequestProcessor self, int requestId, byte[] url, byte[] method, int numHeaders, byte[] header, byte[] value, int numData, byte[] dataStream, int maxData, int[] opt, byte[][] optName, byte[][] optValue);
    public static final native int IHttpRequestProcessor_processSwigExplicitIHttpRequestProcessor(long cPtr, IHttpRequestProcessor self, int requestId, byte[] url, byte[] method, int numHeaders, byte[] header, byte[] value, int numData, byte[] dataStream, int maxData, int[] opt, byte[][] optName, byte[][] optValue);
    public static final native int IHttpRequestProcessor_makeHeaderContainer(long cPtr, IHttpRequestProcessor self);
    public static final native int IHttpRequestProcessor_makeHeaderContainerSwigExplicitIHttpRequestProcessor(long cPtr, IHttpRequestProcessor self);
    /**
     * setHeader names its container by an int, the same type makeHeaderContainer returns.
     */
    public static final native boolean IHttpRequestProcessor_setHeader(long cPtr, IHttpRequestProcessor self, int headerContainer, byte[] key, byte[] value);
    public static final native boolean IHttpRequestProcessor_setHeaderSwigExplicitIHttpRequestProcessor(long cPtr, IHttpRequestProcessor self, int headerContainer, byte[] key, byte[] value);

    public static final native long new_IHttpUrl();
    public static final native void delete_IHttpUrl(long cPtr);
    public static final native void IHttpUrl_director_connect(IHttpUrl obj, long cPtr, boolean memOwn, boolean weakGlobal);
    public static final native void IHttpUrl_change_ownership(IHttpUrl obj, long cPtr, boolean takeOrRelease);
    public static final native byte[] IHttpUrl_urlEncode(long cPtr, IHttpUrl self, byte[] data);
    public static final native byte[] IHttpUrl_urlEncodeSwigExplicitIHttpUrl(long cPtr, IHttpUrl self, byte[] data);
    public static final native byte[] IHttpUrl_urlDecode(long cPtr, IHttpUrl self, byte[] data);
    public static final native byte[] IHttpUrl_urlDecodeSwigExplicitIHttpUrl(long cPtr, IHttpUrl self, byte[] data);

    /**
     * Services_Initialize takes each of the two directors both as a C++ address and as its Java
     * object.
     */
    public static final native long new_Services();
    public static final native void Services_Initialize(long urlEncoderPtr, IHttpUrl urlEncoder, long requestProcessorPtr, IHttpRequestProcessor requestProcessor);

    /**
     * Each forwarder passes its arguments to the director object unchanged and returns its result.
     * An exception thrown by the override is thrown out of the upcall into the native caller.
     */
    public static boolean SwigDirector_IHttpRequestProcessor_cancel(IHttpRequestProcessor jself, int reqId) {
        return jself.cancel(reqId);
    }

    public static boolean SwigDirector_IHttpRequestProcessor_reuse(IHttpRequestProcessor jself, int reqId) {
        return jself.reuse(reqId);
    }

    /**
     * All twelve arguments reach process in the order native code sent them.
     */
    public static int SwigDirector_IHttpRequestProcessor_process(IHttpRequestProcessor jself, int requestId, byte[] url, byte[] method, int numHeaders, byte[] header, byte[] value, int numData, byte[] dataStream, int maxData, int[] opt, byte[][] optName, byte[][] optValue) {
        return jself.process(requestId, url, method, numHeaders, header, value, numData, dataStream, maxData, opt, optName, optValue);
    }

    public static int SwigDirector_IHttpRequestProcessor_makeHeaderContainer(IHttpRequestProcessor jself) {
        return jself.makeHeaderContainer();
    }

    public static boolean SwigDirector_IHttpRequestProcessor_setHeader(IHttpRequestProcessor jself, int headerContainer, byte[] key, byte[] value) {
        return jself.setHeader(headerContainer, key, value);
    }

    public static byte[] SwigDirector_IHttpUrl_urlEncode(IHttpUrl jself, byte[] data) {
        // Encoding and decoding both work on raw bytes, with no charset conversion here.
        return jself.urlEncode(data);
    }

    public static byte[] SwigDirector_IHttpUrl_urlDecode(IHttpUrl jself, byte[] data) {
        return jself.urlDecode(data);
    }

    private static final native void swig_module_init();

    static {
        // Runs once, when the class is first initialised.
        swig_module_init();
    }
}
