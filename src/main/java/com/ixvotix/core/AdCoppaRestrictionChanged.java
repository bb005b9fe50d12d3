package com.ixvotix.core;

/**
 * Posted on the program's event bus when native reports a change of the COPPA restriction.
 */
public final class AdCoppaRestrictionChanged {}
