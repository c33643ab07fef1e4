/*
 * Runtime permissions in two halves. with and request gather permission groups, and listen asks
 * the system only for those not yet granted. The activity must call the static
 * onRequestPermissionsResult from its own, which answers the stored callback. The callback waits
 * in a static field, so one request is pending at a time, and calling listen again before the
 * answer replaces the earlier callback.
 */
package com.telmelor.lib.utils.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks for runtime permissions. The activity hands its onRequestPermissionsResult on to
 * {@link #onRequestPermissionsResult}, which answers the pending callback.
 */
public class PermissionManager {
    private static final int REQUEST_CODE = 51000;
    /**
     * Shared by all instances; it is cleared before the callback runs, so a callback that starts a
     * new request keeps that new one.
     */
    private static PermissionCallback pending;
    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    private PermissionManager(Activity activity) {
        this.activity = activity;
    }

    public static PermissionManager with(Activity activity) {
        return new PermissionManager(activity);
    }

    /**
     * Groups are appended as given, so a permission in two groups is listed twice.
     */
    public PermissionManager request(String[]... groups) {
        for (String[] group : groups) {
            permissions.addAll(Arrays.asList(group));
        }
        return this;
    }

    public void listen(PermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // When nothing is missing, onGranted gets every requested permission with true at once,
        // and no system dialog or result follows.
        if (missing.isEmpty()) {
            callback.onGranted(permissions, true);
            return;
        }
        pending = callback;
        // Only missing permissions are asked for: with READ_PHONE_STATE held and GROUP_SECOND
        // missing, the system lists just the two storage permissions.
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Other request codes belong to other requests of the activity and are left alone.
        if (requestCode != REQUEST_CODE || pending == null) {
            return;
        }
        PermissionCallback callback = pending;
        pending = null;
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // Results are split by position in the arrays the system returns; an empty result, given
        // when the request was interrupted, calls neither callback.
        for (int i = 0; i < permissions.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        // Example: of two asked, one allowed and one refused gives onGranted([allowed], false)
        // followed by onDenied([refused], true). granted holds only what this request asked, not
        // permissions held before.
        if (!granted.isEmpty()) {
            callback.onGranted(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            callback.onDenied(denied, true);
        }
    }

    /**
     * newTask must be true when context is not an Activity, since starting an activity from any
     * other context needs FLAG_ACTIVITY_NEW_TASK.
     */
    public static void openAppSettings(Context context, boolean newTask) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
