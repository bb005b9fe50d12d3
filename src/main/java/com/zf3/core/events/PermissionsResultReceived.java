/*
 * Holds a request code and two arrays in public final fields set once by the constructor.
 */
package com.zf3.core.events;

public final class PermissionsResultReceived {

    public final int requestCode;
    public final String[] permissions;
    public final int[] grantResults;

    /**
     * The arrays are stored by reference, not copied, so changes to them stay visible.
     */
    public PermissionsResultReceived(int requestCode, String[] permissions, int[] grantResults) {
        this.requestCode = requestCode;
        this.permissions = permissions;
        this.grantResults = grantResults;
    }
}
