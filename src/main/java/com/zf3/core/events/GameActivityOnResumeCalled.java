/*
 * Declares a final class with no fields, methods or explicit constructor.
 */
package com.zf3.core.events;

public final class GameActivityOnResumeCalled {}
