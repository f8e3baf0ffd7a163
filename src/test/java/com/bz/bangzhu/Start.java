package com.bz.bangzhu;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start (README; not a test, runs only with -Dtest=Start): the backend replacement (AppTest starts it if
 * none answers), the launcher activity of the manifest's MAIN intent, each activity it starts, and the screen it lands on.
 */
public class Start extends AppTest {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the user allows what the app asks for
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ActivityInfo launcher = app.getPackageManager().resolveActivity(intent, 0).activityInfo;
        intent.setClassName(launcher.packageName, launcher.name);
        Activity screen = null;
        for (; intent != null && intent.getComponent() != null; intent = shadowOf(screen).getNextStartedActivity()) {
            screen = start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        }
        System.out.println("Screen: " + screen.getClass().getName());
        for (String text : texts(screen.getWindow().getDecorView())) System.out.println("  " + text);
    }
}
