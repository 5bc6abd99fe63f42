/* Replacement for the Android-Permissions library (not served by the registry): checks the
 * permissions, calls onGranted when all are granted, and otherwise asks for them through
 * PermissionsActivity and calls onGranted or onDenied with the outcome. */
package com.nabinbhandari.android.permissions;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public final class Permissions {
    static PermissionHandler pendingHandler;

    /**
     * The rationale and options are not used here, so no rationale or settings dialog appears,
     * unlike the library, which can show them.
     */
    public static void check(Context context, String[] permissions, String rationale, Options options,
                             PermissionHandler handler) {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            handler.onGranted();
            return;
        }
        pendingHandler = handler;
        context.startActivity(new Intent(context, PermissionsActivity.class)
                .putExtra(PermissionsActivity.EXTRA_PERMISSIONS, missing.toArray(new String[0]))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** The titles of the rationale (a) and settings (b) dialogs. */
    public static class Options {
        String rationaleTitle;
        String settingsTitle;

        public Options a(String title) {
            rationaleTitle = title;
            return this;
        }

        public Options b(String title) {
            settingsTitle = title;
            return this;
        }
    }
}
