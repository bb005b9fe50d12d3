package com.lanrodex.sdk.jni;

/**
 * Audio output route, shared with the native engine by value.
 */
public enum VxaRenderRoute {
  Default(0),
  Earpiece(1),
  Speaker(2),
  WiredHeadset(3),
  BluetoothSCO(4);

  public final int swigValue() {
    return swigValue;
  }

  /**
   * A value the native side does not define throws IllegalArgumentException.
   */
  public static VxaRenderRoute swigToEnum(int swigValue) {
    for (VxaRenderRoute route : VxaRenderRoute.values()) {
      if (route.swigValue == swigValue) {
        return route;
      }
    }
    throw new IllegalArgumentException("No enum " + VxaRenderRoute.class + " with value " + swigValue);
  }

  private VxaRenderRoute(int swigValue) {
    this.swigValue = swigValue;
  }

  private final int swigValue;
}
