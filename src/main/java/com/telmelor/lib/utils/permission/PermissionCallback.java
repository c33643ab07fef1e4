package com.telmelor.lib.utils.permission;

import java.util.List;

/**
 * Answer to a permission request: onGranted with the granted ones (all true when none was
 * refused), onDenied with the refused ones (selected true when the user answered the request).
 */
public interface PermissionCallback {
    void onGranted(List<String> permissions, boolean granted);

    void onDenied(List<String> permissions, boolean selected);
}
