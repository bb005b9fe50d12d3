/*
 * Java peer of a native URL encoder and decoder, with the same pointer, ownership and director
 * wiring as the request processor. urlEncode and urlDecode pass byte arrays to native code and
 * return its result.
 */
package com.zenbevio.httplib.jni;

public class IHttpUrl {
    protected transient boolean swigCMemOwn;
    private transient long swigCPtr;

    public IHttpUrl() {
        this(directorJNI.new_IHttpUrl(), true);
        directorJNI.IHttpUrl_director_connect(this, this.swigCPtr, this.swigCMemOwn, true);
    }

    public static long getCPtr(IHttpUrl obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    /**
     * Frees the native object only when it is owned and always clears the pointer, so repeated
     * calls are harmless.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                directorJNI.delete_IHttpUrl(this.swigCPtr);
            }
            this.swigCPtr = 0L;
        }
    }

    public byte[] urlEncode(byte[] data) {
        // Subclasses go to the explicit base implementation, which avoids a director round trip
        // back into their own override.
        if (getClass() == IHttpUrl.class) {
            return directorJNI.IHttpUrl_urlEncode(this.swigCPtr, this, data);
        }
        return directorJNI.IHttpUrl_urlEncodeSwigExplicitIHttpUrl(this.swigCPtr, this, data);
    }

    public byte[] urlDecode(byte[] data) {
        if (getClass() == IHttpUrl.class) {
            return directorJNI.IHttpUrl_urlDecode(this.swigCPtr, this, data);
        }
        return directorJNI.IHttpUrl_urlDecodeSwigExplicitIHttpUrl(this.swigCPtr, this, data);
    }

    public void swigDirectorDisconnect() {
        this.swigCMemOwn = false;
        delete();
    }

    public void swigReleaseOwnership() {
        this.swigCMemOwn = false;
        directorJNI.IHttpUrl_change_ownership(this, this.swigCPtr, false);
    }

    public void swigTakeOwnership() {
        this.swigCMemOwn = true;
        directorJNI.IHttpUrl_change_ownership(this, this.swigCPtr, true);
    }

    @Override
    public void finalize() {
        delete();
    }

    /**
     * Wraps an existing native pointer; cMemoryOwn decides whether delete frees it.
     */
    public IHttpUrl(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }
}
