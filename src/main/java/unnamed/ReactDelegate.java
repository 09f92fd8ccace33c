/*
 * Hosts a React Native screen in an activity, reusing a ReactRootView preloaded by RootViewCache
 * when one exists for the component name and otherwise creating and starting a new one. The
 * activity forwards its lifecycle, key, back, intent, result and permission events here, and each
 * is passed to the ReactInstanceManager of the application's ReactNativeHost only when that host
 * already has an instance. Call order matters: onCreate loads the view, onResume runs any
 * permission result saved since the last resume, and onDestroy unmounts the view so loadApp can
 * run again.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.facebook.infer.annotation.Assertions;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Callback;
import com.facebook.react.devsupport.DoubleTapReloadRecognizer;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionListener;

import javax.annotation.Nullable;

/**
 * 继承 ReactActivityDelegate，加载时优先复用 RootViewCache 中预加载的 ReactRootView
 */
public class ReactDelegate extends ReactActivityDelegate {
    /**
     * Permission result wrapped by onRequestPermissionsResult, run on the next onResume and then
     * cleared so it runs once.
     */
    @Nullable
    private Callback pendingCallback;
    @Nullable
    private final String mainComponentName;
    @Nullable
    private final Activity activity;
    /**
     * Each constructor sets one of activity and fragmentActivity and nulls the other; getContext
     * returns whichever is non-null.
     */
    @Nullable
    private final FragmentActivity fragmentActivity;
    @Nullable
    private DoubleTapReloadRecognizer doubleTapRecognizer;
    /**
     * Listener from the last requestPermissions call; it is cleared only when it returns true, so
     * a listener returning false also receives later results.
     */
    @Nullable
    private PermissionListener permissionListener;
    /**
     * Non-null while a React app is mounted; loadApp refuses to run again until onDestroy clears
     * it.
     */
    @Nullable
    private ReactRootView rootView;

    public ReactDelegate(Activity activity,
                         @Nullable String mainComponentName) {
        super(activity, mainComponentName);

        this.activity = activity;
        this.fragmentActivity = null;
        this.mainComponentName = mainComponentName;
    }

    public ReactDelegate(FragmentActivity fragmentActivity,
                         @Nullable String mainComponentName) {
        super(fragmentActivity, mainComponentName);

        this.fragmentActivity = fragmentActivity;
        this.activity = null;
        this.mainComponentName = mainComponentName;
    }

    /**
     * Returns the instance manager used by this activity/fragment.
     *
     * @return ReactInstanceManager
     */
    public ReactInstanceManager getReactInstanceManager() {
        return getReactNativeHost().getReactInstanceManager();
    }

    /**
     * Get the launch options that will be passed to the JS app.
     */
    @Nullable
    protected Bundle getLaunchOptions() {
        return null;
    }

    protected ReactRootView createRootView() {
        return new ReactRootView(getContext());
    }

    /**
     * Get the {@link ReactNativeHost} used by this app. By default, assumes
     * {@link Activity#getApplication()} is an instance of {@link ReactApplication} and calls
     * {@link ReactApplication#getReactNativeHost()}. Override this method if your application class
     * does not implement {@code ReactApplication} or you simply have a different mechanism for
     * storing a {@code ReactNativeHost}, e.g. as a static field somewhere.
     */
    protected ReactNativeHost getReactNativeHost() {
        return ((ReactApplication) getActivity().getApplication()).getReactNativeHost();
    }

    /**
     * Loads the app only when a component name was given; with a null name no content view is set
     * here.
     */
    protected void onCreate(Bundle savedInstanceState) {
        if (mainComponentName != null) {
            loadApp(mainComponentName);
        }
        this.doubleTapRecognizer = new DoubleTapReloadRecognizer();
    }

    protected void loadApp(String appKey) {
        if (rootView != null) {
            throw new IllegalStateException("Cannot loadApp while app is already running.");
        }
        // The cache lookup uses the constructor's component name while a fresh view is started
        // with appKey; onCreate passes the same value for both.
        rootView = RootViewCache.obtainView(getActivity(), mainComponentName);
        if (rootView == null) {
            Logger.debug("---------缓存中不存在mReactRootView-----");
            // On a cache miss a new view is built on this activity's context and started with
            // getLaunchOptions, which is null unless overridden; a cached view was already started
            // by preload, so it is only attached.
            rootView = createRootView();
            rootView.startReactApplication(
                    getReactNativeHost().getReactInstanceManager(),
                    appKey,
                    getLaunchOptions());
        } else {
            Logger.debug("---------缓存中存在mReactRootView-----");
        }
        // setContentView throws if the view still has a parent from an earlier screen, which
        // RootViewCache.detachView removes.
        getActivity().setContentView(rootView);
    }

    protected void onPause() {
        if (getReactNativeHost().hasInstance()) {
            getReactNativeHost().getReactInstanceManager().onHostPause(getActivity());
        }
    }

    protected void onResume() {
        if (getReactNativeHost().hasInstance()) {
            // The activity itself is passed as the back-button handler, so it must implement
            // DefaultHardwareBackBtnHandler or this cast throws ClassCastException.
            getReactNativeHost().getReactInstanceManager().onHostResume(
                    getActivity(),
                    (DefaultHardwareBackBtnHandler) getActivity());
        }
        // A permission result that arrived while paused is delivered only now, after the host has
        // resumed.
        if (pendingCallback != null) {
            pendingCallback.invoke();
            pendingCallback = null;
        }
    }

    protected void onDestroy() {
        if (rootView != null) {
            // This also unmounts a view taken from the cache, and resetting the field lets a later
            // loadApp proceed.
            rootView.unmountReactApplication();
            rootView = null;
        }
        if (getReactNativeHost().hasInstance()) {
            getReactNativeHost().getReactInstanceManager().onHostDestroy(getActivity());
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (getReactNativeHost().hasInstance()) {
            getReactNativeHost().getReactInstanceManager().onActivityResult(
                    getActivity(),
                    requestCode,
                    resultCode,
                    data);
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (getReactNativeHost().hasInstance()
                && getReactNativeHost().getUseDeveloperSupport()
                && keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
            // Tracking the fast-forward key lets the system report a long press, which
            // onKeyLongPress turns into the developer options dialog.
            event.startTracking();
            return true;
        }
        return false;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (getReactNativeHost().hasInstance()
                && getReactNativeHost().getUseDeveloperSupport()) {
            if (keyCode == KeyEvent.KEYCODE_MENU) {
                getReactNativeHost().getReactInstanceManager().showDevOptionsDialog();
                return true;
            }

            // In developer mode a double tap of R, judged against the focused view, reloads the
            // JavaScript bundle; other keys fall through and return false.
            boolean didDoubleTapR = Assertions.assertNotNull(doubleTapRecognizer)
                    .didDoubleTapR(keyCode, getActivity().getCurrentFocus());
            if (didDoubleTapR) {
                getReactNativeHost().getReactInstanceManager().getDevSupportManager()
                        .handleReloadJS();
                return true;
            }
        }
        return false;
    }

    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        if (getReactNativeHost().hasInstance()
                && getReactNativeHost().getUseDeveloperSupport()
                && keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
            getReactNativeHost().getReactInstanceManager().showDevOptionsDialog();
            return true;
        }
        return false;
    }

    public boolean onBackPressed() {
        if (getReactNativeHost().hasInstance()) {
            getReactNativeHost().getReactInstanceManager().onBackPressed();
            // Returns false only when no React instance exists, leaving the activity to handle the
            // press itself.
            return true;
        }
        return false;
    }

    public boolean onNewIntent(Intent intent) {
        if (getReactNativeHost().hasInstance()) {
            getReactNativeHost().getReactInstanceManager().onNewIntent(intent);
            return true;
        }
        return false;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void requestPermissions(
            String[] permissions,
            int requestCode,
            PermissionListener listener) {
        permissionListener = listener;
        // Uses the framework Activity.requestPermissions, which exists from API 23, hence the
        // TargetApi annotation.
        getActivity().requestPermissions(permissions, requestCode);
    }

    public void onRequestPermissionsResult(
            final int requestCode,
            final String[] permissions,
            final int[] grantResults) {
        // The result is not passed on at once but stored for the next onResume; a second result
        // arriving before then replaces the first.
        pendingCallback = new Callback() {
            @Override
            public void invoke(Object... args) {
                if (permissionListener != null &&
                        permissionListener.onRequestPermissionsResult(
                                requestCode,
                                permissions,
                                grantResults)) {
                    permissionListener = null;
                }
            }
        };
    }

    private Context getContext() {
        if (activity != null) {
            return activity;
        }

        // Throws when neither activity was supplied.
        return Assertions.assertNotNull(fragmentActivity);
    }

    private Activity getActivity() {
        // The cast holds because both stored values are activities.
        return (Activity) getContext();
    }
}
