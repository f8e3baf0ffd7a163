/*
 * Requests runtime permissions in two calls. checkAndRequestMorePermissions asks the system only
 * for the permissions not yet granted, or reports success at once. The activity's permission
 * result is then passed to onRequestMorePermissionsResult, which re-checks the live grant state
 * instead of reading the system's result array and sorts the outcome into the three
 * PermissionCheckCallBack cases.
 */
package com.bz.bangzhu.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请
 */
public class PermissionUtils {

    public interface PermissionRequestSuccessCallBack {
        //已拥有全部权限
        void onHasPermission();
    }

    public interface PermissionCheckCallBack {
        void onHasPermission();

        //被拒绝过，可再次申请
        void onUserHasAlreadyTurnedDown(String... permission);

        //被拒绝且勾选了不再询问
        void onUserHasAlreadyTurnedDownAndDontAsk(String... permission);
    }

    /**
     * Returns the permissions still not granted, in the given order. An empty list means all are
     * held.
     */
    private static List<String> deniedPermissions(Activity activity, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    public static void checkAndRequestMorePermissions(Activity activity, String[] permissions, int requestCode, PermissionRequestSuccessCallBack callBack) {
        List<String> denied = deniedPermissions(activity, permissions);
        if (denied.isEmpty()) {
            callBack.onHasPermission();
        } else {
            // Only the missing permissions go to the system. requestCode comes back in the
            // activity's result callback.
            ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), requestCode);
        }
    }

    public static void onRequestMorePermissionsResult(Activity activity, String[] permissions, PermissionCheckCallBack callBack) {
        List<String> denied = deniedPermissions(activity, permissions);
        if (denied.isEmpty()) {
            callBack.onHasPermission();
            return;
        }
        String[] deniedArray = denied.toArray(new String[0]);
        // One denied permission without a rationale is enough to choose the don't-ask case, and
        // both denial callbacks receive every denied permission. For example, A refused with a
        // rationale and B without one leads to the don't-ask callback with A and B.
        for (String permission : deniedArray) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                callBack.onUserHasAlreadyTurnedDownAndDontAsk(deniedArray);
                return;
            }
        }
        callBack.onUserHasAlreadyTurnedDown(deniedArray);
    }
}
