/*
 * Immutable event value holding one flag, signedIn, fixed at construction.
 */
package com.zf3.googleplayservices.events;

public final class PlayGamesSignInCompleted {
  public final boolean signedIn;

  public PlayGamesSignInCompleted(boolean signedIn) {
    this.signedIn = signedIn;
  }
}
