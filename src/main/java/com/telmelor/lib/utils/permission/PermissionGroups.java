package com.telmelor.lib.utils.permission;

public class PermissionGroups {
    public static final String[] GROUP_FIRST = {"android.permission.READ_PHONE_STATE"};
    public static final String[] GROUP_SECOND = {"android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"};
}
