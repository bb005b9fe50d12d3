/*
 * Empty final marker type; an instance carries no data beyond its type.
 */
package com.zf3.googleplayservices.events;

public final class PlayGamesSignOutRequested {}
