/*
 * Runs the app's launcher screen under Robolectric against a local PortalServer and prints the
 * text views it shows. It then sends each command-line argument through NativeApiModule.callNative
 * and prints the answer. main passes the arguments to the test through a system property, because
 * JUnitCore runs the class itself and hands the test no arguments. Each argument must be one whole
 * JSON call with no line breaks, since the list is joined and later split on newlines.
 */
package com.eldavik.gmp.zz;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldavik.gmp.zz.app.SystemApplication;
import com.eldavik.gmp.zz.index.IndexActivity;
import com.eldavik.gmp.zz.reactnative.NativeApiModule;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import portal.PortalServer;
import unnamed.UrlConfig;

/**
 * The README's start: the app under Robolectric (its host here) with the portal stand-in running.
 * Launches the launcher, prints what its screen shows, then hands each argument to
 * NativeApiModule.callNative as the JS side would and prints what the callback answers.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    private static final String CALLS = "app.start.calls";

    public static void main(String[] args) {
        System.setProperty(CALLS, String.join("\n", args));
        // The exit code is 0 only when the test run succeeds, so a calling script can check the
        // result.
        System.exit(JUnitCore.runClasses(AppStart.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        File files = Files.createTempDirectory("portal-files").toFile();
        PortalServer portal = new PortalServer(files).start(0);
        // The app is pointed at the started server's base url before the activity is built, so its
        // requests go there.
        UrlConfig.setBaseUrl(portal.getBaseUrl());
        System.out.println("portal stand-in: " + portal.getBaseUrl());
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        System.out.println("screen: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "  ");
        NativeApiModule module = SystemApplication.getInstance().getReactNativeHost().getReactInstanceManager()
                .getCurrentReactContext().getNativeModule(NativeApiModule.class);
        for (String call : System.getProperty(CALLS, "").split("\n")) {
            if (call.isEmpty()) {
                continue;
            }
            AtomicReference<Object> answer = new AtomicReference<>();
            // The callback keeps the first answer argument, or "" when it gets none, so a null in
            // answer means no callback has happened yet.
            module.callNative(call, args -> answer.set(args.length > 0 ? args[0] : ""));
            // Polls up to 50 times at 40 ms each, about two seconds, running the main looper
            // between tries so answers posted to the UI thread are delivered. An action that never
            // calls back prints "(no answer)".
            for (int i = 0; i < 50 && answer.get() == null; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(40);
            }
            System.out.println(call + "\n  -> " + (answer.get() == null ? "(no answer)" : answer.get()));
        }
        portal.stop();
    }

    private static void print(View view, String indent) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
