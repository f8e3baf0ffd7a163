/*
 * Entry screen that asks for the phone-state permission when needed, then opens MainActivity and
 * closes itself. onCreate returns early when the launch only brought an existing task to the
 * front. On API 23+ devices, when the app also targets 23+, it requests the permission. Older
 * devices or older targets have no runtime permissions, so they go straight to toActivity. The
 * permission result comes back in onRequestPermissionsResult under request code 1, which
 * PermissionUtils turns into one of three callbacks.
 */
package com.bz.bangzhu.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.bz.bangzhu.MainActivity;
import com.bz.bangzhu.utils.PermissionUtils;
import com.bz.bangzhu.utils.ToastUtils;

import java.util.Arrays;

/**
 * 描述：起始页
 */
public class LauncherActivity extends Activity {
    private final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_ACTIVITY_BROUGHT_TO_FRONT means this launch reopened a task that is already
        // running, so this copy finishes at once instead of starting another MainActivity.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M){
                requestMorePermissions();
            } else {
                // 新版本，旧版本无RuntimePermissions
                toActivity();
            }
        } else {
            //旧版本
            toActivity();
        }
    }

    /**
     * Finishing right after starting MainActivity keeps this screen out of the back stack, so Back
     * from MainActivity does not land here.
     */
    public void toActivity() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }


    /**
     * @describe 申请多个权限
     */
    private void requestMorePermissions() {
        // Request code 1 must match the check in onRequestPermissionsResult; toActivity is handed
        // to PermissionUtils as the action to run.
        PermissionUtils.checkAndRequestMorePermissions(this, PERMISSIONS,1, this::toActivity);
    }

    /**
     * 申请回调结果
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Both denial callbacks show the missing permissions and finish without opening
        // MainActivity; only onHasPermission moves on.
        if (requestCode == 1) {
            PermissionUtils.onRequestMorePermissionsResult(this, PERMISSIONS, new PermissionUtils.PermissionCheckCallBack() {
                @Override
                public void onHasPermission() {
                    toActivity();
                }

                @Override
                public void onUserHasAlreadyTurnedDown(String... permission) {
                    ToastUtils.getInstance(LauncherActivity.this).showMessage("我们需要" + Arrays.toString(permission) + "权限");
                    finish();
                }

                @Override
                public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                    ToastUtils.getInstance(LauncherActivity.this).showMessage("我们需要" + Arrays.toString(permission) + "权限");
                    finish();
                }
            });
        }
    }
}
