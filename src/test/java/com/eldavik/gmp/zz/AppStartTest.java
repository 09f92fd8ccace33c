/*
 * Checks the launcher's React root view and the native bridge under Robolectric. The first test
 * shows that IndexActivity shows a root view for the main component whose context wraps the
 * activity. It also shows that the view is detached when the activity is destroyed and that the
 * next launcher gets a different view. The other tests check that the bridge answers a known
 * action and ignores an unknown one, and that back on the launcher goes through the JS side and
 * then finishes the activity.
 */
package com.eldavik.gmp.zz;

import android.content.MutableContextWrapper;
import android.view.ViewGroup;

import com.eldavik.gmp.zz.app.SystemApplication;
import com.eldavik.gmp.zz.index.IndexActivity;
import com.eldavik.gmp.zz.reactnative.NativeApiModule;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private static ReactRootView rootView(IndexActivity activity) {
        // Takes the root view as the first child of the content frame; the cast fails if the
        // launcher puts anything else first.
        return (ReactRootView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void launcherShowsThePreloadedRootViewAndFreesItWhenItGoes() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof SystemApplication);
        ActivityController<IndexActivity> first = Robolectric.buildActivity(IndexActivity.class).setup();
        ReactRootView view = rootView(first.get());
        assertEquals(SystemApplication.MAIN_COMPONENT, view.getAppKey());
        assertSame(first.get(), ((MutableContextWrapper) view.getContext()).getBaseContext());
        assertSame(first.get(), SystemApplication.getInstance().getTopActivity());

        first.pause().stop().destroy();
        // A null parent after destroy shows the view was removed from the finished activity's
        // layout.
        assertNull(view.getParent());
        IndexActivity second = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // A new launcher must not reuse the view that was freed, yet it still shows the same main
        // component.
        assertNotSame(view, rootView(second));
        assertEquals(SystemApplication.MAIN_COMPONENT, rootView(second).getAppKey());
    }

    @Test
    public void bridgeAnswersAnActionAndIgnoresAnUnknownOne() {
        NativeApiModule module = SystemApplication.getInstance().getReactNativeHost().getReactInstanceManager()
                .getCurrentReactContext().getNativeModule(NativeApiModule.class);
        assertEquals("NativeApiCollection", module.getName());
        List<Object> answers = new ArrayList<>();
        module.callNative("{\"action\":\"MD5\",\"data\":{\"plainText\":\"abc\"}}", args -> answers.add(args[0]));
        module.callNative("{\"action\":\"nope\"}", args -> answers.add(args[0]));
        // Exactly one answer: the unknown action never calls its callback, and the MD5 action
        // calls its callback once with the well-known digest of "abc".
        assertEquals(1, answers.size());
        assertEquals("900150983cd24fb0d6963f7d28e17f72", answers.get(0));
    }

    @Test
    public void backOnTheLauncherGoesThroughTheJsSideThenCloses() {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        ReactContext.SENT_TO_JS.clear();
        activity.onBackPressed();
        // The back press must first reach JS as a hardwareBackPress event; only then does the
        // activity finish.
        assertEquals("hardwareBackPress", ReactContext.SENT_TO_JS.get(0)[2]);
        assertTrue(activity.isFinishing());
    }
}
