// Stand-in for the grant permissions library (com.anthonycr.grant:permissions, not served): the
// callback told once every requested permission is granted, or when one is denied.
package com.anthonycr.grant;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public abstract class PermissionsResultAction {
    private final Set<String> permissions = new HashSet<>(1);
    private final Handler handler = new Handler(Looper.getMainLooper());

    public abstract void onGranted();

    public abstract void onDenied(String permission);

    /** Returns true once this action is done (all granted, or one denied). */
    protected final synchronized boolean onResult(final String permission, int result) {
        return onResult(permission, result == PackageManager.PERMISSION_GRANTED
                ? Permissions.GRANTED : Permissions.DENIED);
    }

    protected synchronized boolean onResult(final String permission, Permissions result) {
        permissions.remove(permission);
        if (result == Permissions.GRANTED) {
            if (permissions.isEmpty()) {
                handler.post(this::onGranted);
                return true;
            }
            return false;
        }
        // Any result but GRANTED ends here as a denial, NOT_FOUND too; the library by default
        // ignores NOT_FOUND and treats it like a grant.
        handler.post(() -> onDenied(permission));
        return true;
    }

    synchronized void registerPermissions(String[] perms) {
        Collections.addAll(permissions, perms);
    }
}
