package com.lanrodex.sdk.jni;

/**
 * How the native engine processes audio: plain playback, or voice communication.
 */
public enum VxaAudioProcessingMode {
  Normal(0),
  VoiceCommunication(1);

  public final int swigValue() {
    return swigValue;
  }

  /**
   * A value the native side does not define throws IllegalArgumentException.
   */
  public static VxaAudioProcessingMode swigToEnum(int swigValue) {
    for (VxaAudioProcessingMode mode : VxaAudioProcessingMode.values()) {
      if (mode.swigValue == swigValue) {
        return mode;
      }
    }
    throw new IllegalArgumentException("No enum " + VxaAudioProcessingMode.class + " with value " + swigValue);
  }

  private VxaAudioProcessingMode(int swigValue) {
    this.swigValue = swigValue;
  }

  private final int swigValue;
}
