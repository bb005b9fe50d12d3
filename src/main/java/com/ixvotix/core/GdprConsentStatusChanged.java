package com.ixvotix.core;

/**
 * Posted on the program's event bus when native reports a change of the user's GDPR consent.
 */
public final class GdprConsentStatusChanged {}
