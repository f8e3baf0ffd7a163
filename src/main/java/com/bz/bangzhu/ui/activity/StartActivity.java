/*
 * Splash screen that waits about one second on a new thread, then takes the same permission path
 * as LauncherActivity. On API 23+ with a 23+ target it asks for the phone-state permission under
 * request code 1; otherwise it opens MainActivity directly. A grant leads to toActivity, and
 * either kind of denial shows the missing permissions and finishes.
 */
package com.bz.bangzhu.ui.activity;

import android.Manifest;
import android.os.Build;
import android.support.annotation.NonNull;

import com.bz.bangzhu.MainActivity;
import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseActivity;
import com.bz.bangzhu.utils.PermissionUtils;

import java.util.Arrays;

/**
 * 描述	      ${启动页}。
 */

public class StartActivity extends BaseActivity {
    private final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE};
    @Override
    public int setCotentLayout() {
        return R.layout.activity_start;
    }

    @Override
    public void initView() {
        // The wait and the branch below run on this new thread, so requestMorePermissions and
        // toActivity are called from it rather than from the UI thread.
        new Thread(() -> {
            try {
                // An interruption is only logged; the branch below still runs, just sooner.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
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
        }).start();
    }

    @Override
    public void initData() {

    }
    /**
     * Finishing after opening MainActivity keeps the splash out of the back stack.
     */
    public void toActivity() {
        goToActivity(MainActivity.class);
        finish();
    }


    /**
     * @describe 申请多个权限
     */
    private void requestMorePermissions() {
        // Request code 1 must match the check in onRequestPermissionsResult; toActivity is the
        // action handed to PermissionUtils.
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
        if (requestCode == 1) {
            // Only onHasPermission moves on to MainActivity; both denial callbacks end the splash.
            PermissionUtils.onRequestMorePermissionsResult(this, PERMISSIONS, new PermissionUtils.PermissionCheckCallBack() {
                @Override
                public void onHasPermission() {
                    toActivity();
                }

                @Override
                public void onUserHasAlreadyTurnedDown(String... permission) {
                   showMessage("我们需要" + Arrays.toString(permission) + "权限");
                    finish();
                }

                @Override
                public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                    showMessage("我们需要" + Arrays.toString(permission) + "权限");
                    finish();
                }
            });
        }
    }
}
