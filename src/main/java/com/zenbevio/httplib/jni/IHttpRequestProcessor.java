/*
 * Java peer of a native HTTP request processor that holds the native object's address and whether
 * Java owns its memory. The no-argument constructor allocates a native object and connects this
 * instance as its director, so native code can call overrides defined in Java subclasses. The
 * two-argument constructor wraps an existing pointer. Each operation forwards to directorJNI, and
 * delete, called directly or from finalize, frees the native object at most once.
 */
package com.zenbevio.httplib.jni;

public class IHttpRequestProcessor {
    /**
     * True when this Java object is responsible for freeing the native object.
     */
    protected transient boolean swigCMemOwn;
    /**
     * Native address; it becomes 0 after delete.
     */
    private transient long swigCPtr;

    public IHttpRequestProcessor() {
        this(directorJNI.new_IHttpRequestProcessor(), true);
        directorJNI.IHttpRequestProcessor_director_connect(this, this.swigCPtr, this.swigCMemOwn, true);
    }

    public static long getCPtr(IHttpRequestProcessor obj) {
        // A null wrapper maps to pointer 0, which is how null is passed to native calls.
        return obj == null ? 0L : obj.swigCPtr;
    }

    /**
     * Synchronized and idempotent: the pointer is zeroed on the first call, so later calls do
     * nothing. The native object is freed only when it is owned.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                directorJNI.delete_IHttpRequestProcessor(this.swigCPtr);
            }
            this.swigCPtr = 0L;
        }
    }

    public boolean cancel(int reqId) {
        // The exact base class calls the native virtual method. A subclass calls the explicit base
        // implementation instead, so a Java override that calls super is not dispatched back into
        // itself through the director.
        if (getClass() == IHttpRequestProcessor.class) {
            return directorJNI.IHttpRequestProcessor_cancel(this.swigCPtr, this, reqId);
        }
        return directorJNI.IHttpRequestProcessor_cancelSwigExplicitIHttpRequestProcessor(this.swigCPtr, this, reqId);
    }

    public boolean reuse(int reqId) {
        if (getClass() == IHttpRequestProcessor.class) {
            return directorJNI.IHttpRequestProcessor_reuse(this.swigCPtr, this, reqId);
        }
        return directorJNI.IHttpRequestProcessor_reuseSwigExplicitIHttpRequestProcessor(this.swigCPtr, this, reqId);
    }

    public int process(int requestId, byte[] url, byte[] method, int numHeaders, byte[] header, byte[] value, int numData, byte[] dataStream, int maxData, int[] opt, byte[][] optName, byte[][] optValue) {
        if (getClass() == IHttpRequestProcessor.class) {
            return directorJNI.IHttpRequestProcessor_process(this.swigCPtr, this, requestId, url, method, numHeaders, header, value, numData, dataStream, maxData, opt, optName, optValue);
        }
        return directorJNI.IHttpRequestProcessor_processSwigExplicitIHttpRequestProcessor(this.swigCPtr, this, requestId, url, method, numHeaders, header, value, numData, dataStream, maxData, opt, optName, optValue);
    }

    public int makeHeaderContainer() {
        if (getClass() == IHttpRequestProcessor.class) {
            return directorJNI.IHttpRequestProcessor_makeHeaderContainer(this.swigCPtr, this);
        }
        return directorJNI.IHttpRequestProcessor_makeHeaderContainerSwigExplicitIHttpRequestProcessor(this.swigCPtr, this);
    }

    public boolean setHeader(int headerContainer, byte[] key, byte[] value) {
        if (getClass() == IHttpRequestProcessor.class) {
            return directorJNI.IHttpRequestProcessor_setHeader(this.swigCPtr, this, headerContainer, key, value);
        }
        return directorJNI.IHttpRequestProcessor_setHeaderSwigExplicitIHttpRequestProcessor(this.swigCPtr, this, headerContainer, key, value);
    }

    /**
     * Ownership is dropped before delete, so the pointer is cleared without freeing the native
     * object.
     */
    public void swigDirectorDisconnect() {
        this.swigCMemOwn = false;
        delete();
    }

    /**
     * Hands ownership to native code by passing the new flag to directorJNI together with this
     * object.
     */
    public void swigReleaseOwnership() {
        this.swigCMemOwn = false;
        directorJNI.IHttpRequestProcessor_change_ownership(this, this.swigCPtr, false);
    }

    public void swigTakeOwnership() {
        this.swigCMemOwn = true;
        directorJNI.IHttpRequestProcessor_change_ownership(this, this.swigCPtr, true);
    }

    @Override
    public void finalize() {
        // Fallback cleanup when the wrapper is garbage collected without an explicit delete.
        delete();
    }

    public IHttpRequestProcessor(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }
}
