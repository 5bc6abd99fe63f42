package app.core;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Permission Manager
 * <p>
 * This class manages requesting and handling runtime permissions.
 */
public class PermissionRequester {

    /**
     * These fields hold the latest request only; each checkPermissions call overwrites them, so
     * one request can be tracked at a time.
     */
    private Activity activity;

    private int requestCode;

    private PermissionCallback callback;

    /**
     * Interface to handle permission results.
     */
    public interface PermissionCallback {

        /**
         * called when permissions are granted.
         */

        void onSuccess();

        /**
         * called when permissions are denied.
         */

        void onDenied();
    }

    /**
     * Checks & requests permissions based on the specified array.
     *
     * @param activity The activity requesting permissions.
     * @param permissions The array of permission strings to request.
     * @param requestCode The request code for the permission request.
     * @param callback The callback to handle permission results.
     */
    public void checkPermissions(Activity activity, String [] permissions, int requestCode, PermissionCallback callback) {
        // Stored before any branch, because onRequestPermissionsResult later reads requestCode and
        // callback from these fields.
        this.activity = activity;
        this.requestCode = requestCode;
        this.callback = callback;

        // If permissions are not required at runtime, just success.
        if (!needsRuntimePermission()) {
            // Below API 23 permissions are granted at install, so the callback fires at once,
            // before this method returns.
            this.callback.onSuccess();
            return;
        }

        // Otherwise, check the permissions and proceed with the request as usual.
        requestPermissions(permissions, requestCode);
    }

    /**
     * Checks if runtime permissions are required.
     *
     * @return true if the device is running Android 6.0 (API level 23) or above.
     */
    private boolean needsRuntimePermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Requests the permissions that have not been granted yet.
     *
     * @param permissions The array of permission strings to request.
     * @param requestCode The request code for the permission request.
     */
    private void requestPermissions(String [] permissions, int requestCode) {

        // You only need to ask for permissions that are not granted.
        final var permissionsNeeded = filterUngranted(permissions);

        // If all permissions are granted, you are done early.
        if (permissionsNeeded.length == 0) {
            // Also reached for an empty permissions array, which filters down to an empty result.
            callback.onSuccess();
            return;
        }

        // Otherwise request the missing permissions and handle the results later.
        ActivityCompat.requestPermissions(activity, permissionsNeeded, requestCode);

    }

    /**
     * Filters out the permissions that have already been granted.
     *
     * @param permissions The array of permission strings to filter.
     * @return An array of permissions that have not been granted.
     */
    private String [] filterUngranted(String [] permissions) {

        // Keeps the input order, and duplicates in the input stay duplicated.
        final List<String> permissionsNeeded = new ArrayList<>();

        for (var permission : permissions) {
            if (!isGranted(permission)) {
                permissionsNeeded.add(permission);
            }
        }

        // A zero-length array argument makes toArray return a new String[] sized to the list.
        return permissionsNeeded.toArray(new String[0]);
    }


    /**
     * Checks if a specific permission is granted.
     *
     * @param permission The permission string to check.
     * @return true if the permission is granted, false otherwise.
     */
    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * Handles the result of a permission request.
     *
     * @param requestCode The request code passed in requestPermissions.
     * @param permissions The requested permissions.
     * @param results The grant results for the corresponding permissions.
     */
    public void onRequestPermissionsResult(int requestCode, String [] permissions, int[] results){
        // make sure this is for you, not for some other request.
        if (requestCode != this.requestCode) {
            // A different code is ignored without calling the callback, so results meant for other
            // requests never reach it.
            return;
        }

        // No results means the request was denied.
        if (results.length <= 0) {
            // The results array is empty when the request is cancelled, which is reported as a
            // denial.
            callback.onDenied();
            return;
        }

        // It then verifies that all permissions have been granted.
        for (var result : results) {
            // A single entry that is not granted is enough to report a denial; only the results
            // array is checked.
            if (result != PackageManager.PERMISSION_GRANTED) {
                callback.onDenied();
                return;
            }
        }

        // Only missing permissions were requested, so success here means every permission passed
        // in is now granted.
        callback.onSuccess();
    }

}
