package app.shop.core.start;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import app.startup.StartupTestHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Not a test: starts the manifest's launcher, runs the start-up load against the stand-ins until
 * it stops, and prints the screen and the dialog on it.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstScreen {

    @Test
    public void show() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(main, PackageManager.MATCH_ALL);
        Activity launcher = StartupTestHelper.launch(null);
        System.out.println("== " + info.activityInfo.name + " ==");
        System.out.print(StartupTestHelper.text(launcher));
        if (StartupTestHelper.shownDialog() != null) {
            System.out.println("-- dialog --");
            System.out.print(StartupTestHelper.text(StartupTestHelper.shownDialog()));
        }
    }
}
