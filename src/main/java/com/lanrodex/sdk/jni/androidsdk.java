/*
 * Static Java wrappers over androidsdkJNI, where only the render route call converts its result,
 * turning the native int into a VxaRenderRoute.
 */
package com.lanrodex.sdk.jni;

/**
 * Module functions of the native voice SDK.
 */
public class androidsdk {
  public static VxaRenderRoute vxa_get_current_render_route() {
    // An int with no matching route throws IllegalArgumentException.
    return VxaRenderRoute.swigToEnum(androidsdkJNI.vxa_get_current_render_route());
  }

  public static boolean vxa_get_mobile_recording_conflicts_avoidance_enabled() {
    return androidsdkJNI.vxa_get_mobile_recording_conflicts_avoidance_enabled();
  }

  public static boolean vxa_is_recording_audio() {
    return androidsdkJNI.vxa_is_recording_audio();
  }

  public static void vxa_recover_from_audio_interruption() {
    androidsdkJNI.vxa_recover_from_audio_interruption();
  }
}
