/*
 * Sets one accessibility-related property of a View, chosen by type: 1 is a label, 2 is a
 * description, and 0 or any other value is a Boolean flag. At or above minSdkVersion the value
 * goes straight to the compat setter and the method returns. Below it, the previous value comes
 * from the view tag under tagKey. Only when the new value differs is a compat accessibility
 * delegate installed on the view, the tag updated and a change notice sent with notifyType.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;

public final class ViewTagSetter {

    public final byte notifyType;
    public final int tagKey;
    public final Class valueClass;
    public final byte type;
    public final byte minSdkVersion;

    /**
     * notifyType and minSdkVersion are narrowed to byte, so values outside -128 to 127 wrap
     * around.
     */
    public ViewTagSetter(int tagKey, Class valueClass, int notifyType, int minSdkVersion, byte type) {
        this.type = type;
        this.tagKey = tagKey;
        this.valueClass = valueClass;
        this.notifyType = (byte) notifyType;
        this.minSdkVersion = (byte) minSdkVersion;
    }

    public final void setTagIfChanged(View view, Object newValue) {
        if (Build.VERSION.SDK_INT >= this.minSdkVersion) {
            switch (this.type) {
                case 0: {
                    ViewTagCompat.setPrimaryFlag(view, (Boolean) newValue);
                    return;
                }
                case 1: {
                    ViewTagCompat.setLabel(view, (CharSequence) newValue);
                    return;
                }
                case 2: {
                    ViewTagCompatApi.setDescription(view, (CharSequence) newValue);
                    return;
                }
                default: {
                    ViewTagCompat.setSecondaryFlag(view, (Boolean) newValue);
                    return;
                }
            }
        }
        // on platform versions below minSdkVersion the value is kept in the view tag
        Object oldValue;
        if (Build.VERSION.SDK_INT >= this.minSdkVersion) {
            switch (this.type) {
                case 0: {
                    oldValue = ViewTagCompat.getPrimaryFlag(view);
                    break;
                }
                case 1: {
                    oldValue = ViewTagCompat.getLabel(view);
                    break;
                }
                case 2: {
                    oldValue = ViewTagCompatApi.getDescription(view);
                    break;
                }
                default: {
                    oldValue = ViewTagCompat.getSecondaryFlag(view);
                    break;
                }
            }
        } else {
            // A tag of another class counts as no previous value, that is null.
            Object obj = view.getTag(this.tagKey);
            oldValue = this.valueClass.isInstance(obj)
                    ? obj
                    : null;
        }
        boolean valueChanged;
        byte type = this.type;
        switch (type) {
            case 0: {
                // Booleans compare by truth value with null taken as false, so null to false is no
                // change but null to true is. Text uses TextUtils.equals, which treats two nulls
                // as equal.
                valueChanged = Boolean.valueOf(
                        ((Boolean) oldValue != null
                                && ((Boolean) oldValue).booleanValue())
                ) !=
                        Boolean.valueOf(
                                ((Boolean) newValue != null
                                        && ((Boolean) newValue).booleanValue())
                        );
                break;
            }
            case 1: {
                valueChanged = TextUtils.equals((CharSequence) oldValue, (CharSequence) newValue) ^ true;
                break;
            }
            case 2: {
                valueChanged = TextUtils.equals((CharSequence) oldValue, (CharSequence) newValue) ^ true;
                break;
            }
            default: {
                valueChanged = Boolean.valueOf(
                        ((Boolean) oldValue != null
                                && ((Boolean) oldValue).booleanValue())
                ) !=
                        Boolean.valueOf(
                                ((Boolean) newValue != null
                                        && ((Boolean) newValue).booleanValue())
                        );
                break;
            }
        }
        if (valueChanged) {
            // A wrapper delegate yields its compat object, any other platform delegate is wrapped,
            // and with no delegate a fresh compat one is installed, so a compat delegate is in
            // place before the tag changes.
            AccessibilityDelegateCompat accessibilityDelegateCompat = null;
            View.AccessibilityDelegate accessibilityDelegate = InputCompat.getAccessibilityDelegate(view);
            if (accessibilityDelegate != null) {
                if (accessibilityDelegate
                        instanceof AccessibilityDelegateWrapper) {
                    accessibilityDelegateCompat = ((AccessibilityDelegateWrapper) accessibilityDelegate).delegateCompat;
                } else {
                    accessibilityDelegateCompat = new AccessibilityDelegateCompat(accessibilityDelegate);
                }
            }
            InputCompat.setAccessibilityDelegate(
                    view,
                    accessibilityDelegateCompat == null
                            ? new AccessibilityDelegateCompat()
                            : accessibilityDelegateCompat
            );
            view.setTag(this.tagKey, newValue);
            // The notice comes last, after the tag already holds the new value.
            InputCompat.notifyStateChanged(this.notifyType, view);
        }
    }
}
