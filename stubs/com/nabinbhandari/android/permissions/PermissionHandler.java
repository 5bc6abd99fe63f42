/* Replacement for the Android-Permissions library (not served by the registry): the outcome of a
 * Permissions.check. */
package com.nabinbhandari.android.permissions;

import android.content.Context;

import java.util.ArrayList;

public abstract class PermissionHandler {
    public abstract void onGranted();

    /**
     * Does nothing here; the library's default shows a "Permission Denied" toast.
     */
    public void onDenied(Context context, ArrayList<String> deniedPermissions) {
    }
}
