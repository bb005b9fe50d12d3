/*
 * Declares a final class with no members, so instances carry nothing.
 */
package com.zf3.core.events;

public final class GameActivityOnDestroyCalled {}
