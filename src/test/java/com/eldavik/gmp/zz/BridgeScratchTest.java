package com.eldavik.gmp.zz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BridgeScratchTest {
    @Test
    public void t() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).checkActivities(true);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName("com.other", "com.other.Main"));
        Intent i = new Intent("android.intent.action.VIEW").setClassName("com.other", "com.other.Main").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName("com.other", "com.other.Main"), new android.content.IntentFilter("android.intent.action.VIEW"));
        System.out.println("A " + app.getPackageManager().resolveActivity(i, 0));
        System.out.println("B " + app.getPackageManager().resolveActivity(i, -1));
        System.out.println("C " + app.getPackageManager().resolveActivity(new Intent().setClassName("com.other", "com.other.Main"), -1));
        PackageInfo pi = new PackageInfo(); pi.packageName = "com.other";
        shadowOf(app.getPackageManager()).installPackage(pi);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName("com.other", "com.other.Main"));
        System.out.println("D " + app.getPackageManager().resolveActivity(i, -1));
        try { app.startActivity(i); System.out.println("started"); } catch (Exception e) { System.out.println(e); }
    }
}
