/*
 * Wraps a native audio-bridge object held by a raw address and forwards each audio operation to it
 * through androidsdkJNI: processing mode, interruption and route listeners, communication device,
 * Bluetooth SCO, speakerphone and API version. The no-argument constructor creates a native object
 * that this wrapper owns and links it to this Java instance. The ownership flag decides whether
 * delete frees the native memory. Delete clears the address so it acts only once, and finalize
 * calls it. Every forwarding method picks between two native entries by checking whether the
 * runtime class is exactly this class.
 */
package com.lanrodex.sdk.jni;

public class IAndroidAudioBridge {
  /**
   * When true, delete frees the native object; when false, delete only drops the address.
   */
  protected transient boolean swigCMemOwn;
  /**
   * Native address of the wrapped object; 0 means there is none, as after delete.
   */
  private transient long swigCPtr;

  public IAndroidAudioBridge(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * A null wrapper maps to address 0, so native code receives a null pointer rather than a Java
   * exception being thrown.
   */
  public static long getCPtr(IAndroidAudioBridge obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * The flag is updated here and in native code, so both sides agree on who frees the object.
   */
  public void swigTakeOwnership() {
    swigCMemOwn = true;
    androidsdkJNI.IAndroidAudioBridge_change_ownership(this, swigCPtr, true);
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    androidsdkJNI.IAndroidAudioBridge_change_ownership(this, swigCPtr, false);
  }

  public IAndroidAudioBridge() {
    this(androidsdkJNI.new_IAndroidAudioBridge(), true);
    // This must follow the this(...) call, because the native link needs the swigCPtr that the
    // call has just set.
    androidsdkJNI.IAndroidAudioBridge_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  /**
   * Synchronized so an explicit delete and finalize cannot both free the same object. The address
   * is zeroed even when the object is not owned, so later calls pass 0.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        androidsdkJNI.delete_IAndroidAudioBridge(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigDirectorDisconnect() {
    // Clearing ownership first makes delete drop the address without freeing the native object.
    swigCMemOwn = false;
    delete();
  }

  public void setAudioProcessingMode(VxaAudioProcessingMode mode) {
    // An exact instance of this class uses the plain native entry; a subclass instance uses the
    // SwigExplicit entry instead. A null mode throws NullPointerException at swigValue before any
    // native call.
    if (getClass() == IAndroidAudioBridge.class) androidsdkJNI.IAndroidAudioBridge_setAudioProcessingMode(swigCPtr, this, mode.swigValue()); else androidsdkJNI.IAndroidAudioBridge_setAudioProcessingModeSwigExplicitIAndroidAudioBridge(swigCPtr, this, mode.swigValue());
  }

  public void registerAudioInterruptionListener() {
    if (getClass() == IAndroidAudioBridge.class) androidsdkJNI.IAndroidAudioBridge_registerAudioInterruptionListener(swigCPtr, this); else androidsdkJNI.IAndroidAudioBridge_registerAudioInterruptionListenerSwigExplicitIAndroidAudioBridge(swigCPtr, this);
  }

  public void unregisterAudioInterruptionListener() {
    if (getClass() == IAndroidAudioBridge.class) androidsdkJNI.IAndroidAudioBridge_unregisterAudioInterruptionListener(swigCPtr, this); else androidsdkJNI.IAndroidAudioBridge_unregisterAudioInterruptionListenerSwigExplicitIAndroidAudioBridge(swigCPtr, this);
  }

  public void registerAudioRouteChangeListeners() {
    if (getClass() == IAndroidAudioBridge.class) androidsdkJNI.IAndroidAudioBridge_registerAudioRouteChangeListeners(swigCPtr, this); else androidsdkJNI.IAndroidAudioBridge_registerAudioRouteChangeListenersSwigExplicitIAndroidAudioBridge(swigCPtr, this);
  }

  public void unregisterAudioRouteChangeListeners() {
    if (getClass() == IAndroidAudioBridge.class) androidsdkJNI.IAndroidAudioBridge_unregisterAudioRouteChangeListeners(swigCPtr, this); else androidsdkJNI.IAndroidAudioBridge_unregisterAudioRouteChangeListenersSwigExplicitIAndroidAudioBridge(swigCPtr, this);
  }

  public boolean setCommunicationDevice(VxaRenderRoute route) {
    return (getClass() == IAndroidAudioBridge.class) ? androidsdkJNI.IAndroidAudioBridge_setCommunicationDevice(swigCPtr, this, route.swigValue()) : androidsdkJNI.IAndroidAudioBridge_setCommunicationDeviceSwigExplicitIAndroidAudioBridge(swigCPtr, this, route.swigValue());
  }

  public void clearCommunicationDevice() {
    if (getClass() == IAndroidAudioBridge.class) androidsdkJNI.IAndroidAudioBridge_clearCommunicationDevice(swigCPtr, this); else androidsdkJNI.IAndroidAudioBridge_clearCommunicationDeviceSwigExplicitIAndroidAudioBridge(swigCPtr, this);
  }

  public VxaRenderRoute getCommunicationDevice() {
    // The native call returns an int code, which swigToEnum maps back to a VxaRenderRoute.
    return VxaRenderRoute.swigToEnum((getClass() == IAndroidAudioBridge.class) ? androidsdkJNI.IAndroidAudioBridge_getCommunicationDevice(swigCPtr, this) : androidsdkJNI.IAndroidAudioBridge_getCommunicationDeviceSwigExplicitIAndroidAudioBridge(swigCPtr, this));
  }

  public void disconnectBluetoothSco() {
    if (getClass() == IAndroidAudioBridge.class) androidsdkJNI.IAndroidAudioBridge_disconnectBluetoothSco(swigCPtr, this); else androidsdkJNI.IAndroidAudioBridge_disconnectBluetoothScoSwigExplicitIAndroidAudioBridge(swigCPtr, this);
  }

  public boolean connectBluetoothSco() {
    return (getClass() == IAndroidAudioBridge.class) ? androidsdkJNI.IAndroidAudioBridge_connectBluetoothSco(swigCPtr, this) : androidsdkJNI.IAndroidAudioBridge_connectBluetoothScoSwigExplicitIAndroidAudioBridge(swigCPtr, this);
  }

  public int getAndroidAPIVersion() {
    return (getClass() == IAndroidAudioBridge.class) ? androidsdkJNI.IAndroidAudioBridge_getAndroidAPIVersion(swigCPtr, this) : androidsdkJNI.IAndroidAudioBridge_getAndroidAPIVersionSwigExplicitIAndroidAudioBridge(swigCPtr, this);
  }

  public void setSpeakerphoneEnabled(boolean enabled) {
    if (getClass() == IAndroidAudioBridge.class) androidsdkJNI.IAndroidAudioBridge_setSpeakerphoneEnabled(swigCPtr, this, enabled); else androidsdkJNI.IAndroidAudioBridge_setSpeakerphoneEnabledSwigExplicitIAndroidAudioBridge(swigCPtr, this, enabled);
  }

  @Override
  public void finalize() {
    // Delete returns at once when swigCPtr is already 0, so calling it here after an explicit
    // delete does nothing.
    delete();
  }

}
