/*
 * Keeps the owner's list of enabled accessibility services current: each time touch exploration
 * turns on or off it reloads the list, with -1 as the feedback mask so services of every feedback
 * type are included.
 */
package unnamed;

import android.view.accessibility.AccessibilityManager;

public final class AccessibilityStateListener implements AccessibilityManager.TouchExplorationStateChangeListener {
    public final AccessibilityHost owner;

    public AccessibilityStateListener(AccessibilityHost accessibilityHost) {
        this.owner = accessibilityHost;
    }

    @Override // android.view.accessibility.AccessibilityManager.TouchExplorationStateChangeListener
    public final void onTouchExplorationStateChanged(boolean enabled) {
        AccessibilityHost accessibilityHost = this.owner;
        accessibilityHost.enabledServices = accessibilityHost.accessibilityManager.getEnabledAccessibilityServiceList(-1);
    }
}
