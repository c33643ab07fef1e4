/*
 * Two permission sets, each one String[] group for PermissionManager.request: phone state, then
 * storage write and read.
 */
package com.telmelor.lib.utils.permission;

import android.Manifest;

public class PermissionGroups {
    public static final String[] GROUP_FIRST = {Manifest.permission.READ_PHONE_STATE};
    public static final String[] GROUP_SECOND = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
}
