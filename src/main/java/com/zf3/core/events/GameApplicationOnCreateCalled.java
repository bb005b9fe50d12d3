/*
 * An empty final class; instances exist only as a type, without data.
 */
package com.zf3.core.events;

public final class GameApplicationOnCreateCalled {}
