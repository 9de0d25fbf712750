/*
 * Singleton that asks only for the permissions an activity lacks and queues one pending request
 * per call. The activity's onRequestPermissionsResult must pass the returned arrays to
 * notifyPermissionsChange, which updates every queued request. Requests with all permissions
 * granted fire their callback, and any refusal drops a request silently. All requests share one
 * request code, so answers are matched by permission name.
 */
package com.belvoro.sutianxia.runtimepermissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Asks for runtime permissions and keeps each request until the activity forwards the answer
 * (onRequestPermissionsResult → notifyPermissionsChange).
 */
public class PermissionsManager {

    private static final int REQUEST_CODE = 1;
    private static PermissionsManager mInstance;

    /**
     * Guarded by this object's lock in both requestPermissions and notifyPermissionsChange.
     */
    private final List<PendingRequest> pendingRequests = new ArrayList<>();

    private PermissionsManager() {
    }

    public static synchronized PermissionsManager getInstance() {
        if (mInstance == null) {
            mInstance = new PermissionsManager();
        }
        return mInstance;
    }

    /**
     * onGranted runs at once when all permissions are held, otherwise when the user has granted
     * all the missing ones; a refusal drops the request.
     */
    public synchronized void requestPermissions(Activity activity, String[] permissions, PermissionUtils.OnPermissionResult result) {
        Set<String> missing = new HashSet<>();
        for (String permission : permissions) {
            // Keeps only the permissions not yet granted, so the request waits on fewer names.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            // When everything is already held, the callback runs at once, inside this call, and
            // nothing is queued.
            result.onGranted();
            return;
        }
        pendingRequests.add(new PendingRequest(missing, result));
        // The system prompt covers only the missing set; the answer comes back through the
        // activity.
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
    }

    public void notifyPermissionsChange(String[] permissions, int[] grantResults) {
        List<PermissionUtils.OnPermissionResult> granted = new ArrayList<>();
        synchronized (this) {
            Iterator<PendingRequest> iterator = pendingRequests.iterator();
            while (iterator.hasNext()) {
                PendingRequest request = iterator.next();
                boolean denied = false;
                // Stops at the shorter array. Empty arrays change nothing and leave every request
                // queued.
                for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                    // Answers for names this request isn't waiting on are skipped, so one result
                    // can update several queued requests that share names.
                    if (!request.missing.contains(permissions[i])) {
                        continue;
                    }
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        request.missing.remove(permissions[i]);
                    } else {
                        denied = true;
                    }
                }
                // One refusal drops the whole request without a callback. Example: camera granted
                // but storage denied removes the request and nothing is called.
                if (denied) {
                    iterator.remove();
                } else if (request.missing.isEmpty()) {
                    iterator.remove();
                    granted.add(request.result);
                }
            }
        }
        // called outside the lock, a callback may ask again
        for (PermissionUtils.OnPermissionResult result : granted) {
            result.onGranted();
        }
    }

    /**
     * The names still awaited and the callback to run once none remain.
     */
    private static class PendingRequest {
        Set<String> missing;
        PermissionUtils.OnPermissionResult result;

        PendingRequest(Set<String> missing, PermissionUtils.OnPermissionResult result) {
            this.missing = missing;
            this.result = result;
        }
    }
}
