/*
 * Static entry point that registers a URL encoder and a request processor with the native library.
 * Initialize passes both the native pointers and the Java objects, so native code can call back
 * into them.
 */
package com.zenbevio.httplib.jni;

public class Services {
    protected transient boolean swigCMemOwn;
    private transient long swigCPtr;

    public Services() {
        this(directorJNI.new_Services(), true);
    }

    public static long getCPtr(Services obj) {
        if (obj == null) {
            return 0L;
        }
        return obj.swigCPtr;
    }

    /**
     * When this wrapper owns the native object, delete throws because the native destructor is not
     * public. Ownership is cleared before the throw, so a second call only zeroes the pointer.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                throw new UnsupportedOperationException("C++ destructor does not have public access");
            }
            this.swigCPtr = 0L;
        }
    }

    public static void Initialize(IHttpUrl urlEncoder, IHttpRequestProcessor requestProcessor) {
        // A null argument is sent as pointer 0.
        directorJNI.Services_Initialize(IHttpUrl.getCPtr(urlEncoder), urlEncoder, IHttpRequestProcessor.getCPtr(requestProcessor), requestProcessor);
    }

    public Services(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }
}
