/*
 * Empty event posted on the default EventBus after preferences are committed.
 */
package com.zf3.preferences.events;

public final class PreferencesCommitEnd {}
