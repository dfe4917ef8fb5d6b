// Stand-in for the grant permissions library (com.anthonycr.grant:permissions, not served): asks
// for runtime permissions and tells the waiting PermissionsResultAction what the user chose.
package com.anthonycr.grant;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class PermissionsManager {
    private static PermissionsManager instance;

    private final Set<String> pendingRequests = new HashSet<>(1);
    private final List<WeakReference<PermissionsResultAction>> pendingActions = new ArrayList<>(1);

    public static PermissionsManager getInstance() {
        if (instance == null) {
            instance = new PermissionsManager();
        }
        return instance;
    }

    public synchronized boolean hasPermission(Context context, String permission) {
        return context != null && ContextCompat.checkSelfPermission(context, permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    public synchronized boolean hasAllPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    public synchronized void requestPermissionsIfNecessaryForResult(Activity activity,
            String[] permissions, PermissionsResultAction action) {
        if (activity == null) {
            return;
        }
        if (action != null) {
            action.registerPermissions(permissions);
        }
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            // The library answers NOT_FOUND for a permission the app's manifest doesn't declare.
            // This stub reads no manifest, so each permission is either granted at once or asked
            // for.
            if (hasPermission(activity, permission)) {
                if (action != null) {
                    action.onResult(permission, Permissions.GRANTED);
                }
            } else if (!pendingRequests.contains(permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return;
        }
        if (action != null) {
            pendingActions.add(new WeakReference<>(action));
        }
        pendingRequests.addAll(missing);
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), 1);
    }

    public synchronized void notifyPermissionsChange(String[] permissions, int[] results) {
        int size = Math.min(permissions.length, results.length);
        Iterator<WeakReference<PermissionsResultAction>> iterator = pendingActions.iterator();
        while (iterator.hasNext()) {
            PermissionsResultAction action = iterator.next().get();
            for (int n = 0; n < size; n++) {
                if (action == null || action.onResult(permissions[n], results[n])) {
                    iterator.remove();
                    break;
                }
            }
        }
        for (int n = 0; n < size; n++) {
            pendingRequests.remove(permissions[n]);
        }
    }
}
