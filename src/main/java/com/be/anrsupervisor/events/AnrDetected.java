package com.be.anrsupervisor.events;

/** An event that is issued when the main thread did not answer within the supervisor's timeout. */
public final class AnrDetected {}
