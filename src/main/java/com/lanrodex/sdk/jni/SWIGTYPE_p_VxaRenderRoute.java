/*
 * Holds an opaque native pointer to a VxaRenderRoute and exposes only its address, where 0 means
 * none.
 */
package com.lanrodex.sdk.jni;

public class SWIGTYPE_p_VxaRenderRoute {
  private transient long swigCPtr;

  public SWIGTYPE_p_VxaRenderRoute(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_VxaRenderRoute() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_VxaRenderRoute obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
