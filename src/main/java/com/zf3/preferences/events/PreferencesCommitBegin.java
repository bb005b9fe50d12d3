/*
 * Empty event posted on the default EventBus before preferences are committed.
 */
package com.zf3.preferences.events;

public final class PreferencesCommitBegin {}
