/*
 * Keeps started ReactRootViews in a static map keyed by component name so a screen can show an
 * already running React app. preload builds a view on the application context and starts it,
 * obtainView hands that same view to an activity after switching its context, and detachView
 * removes it from its current parent. Views stay in the map after obtainView, so every call for a
 * name returns the same instance until the map is cleared.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.view.ViewGroup;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactRootView;

import java.util.HashMap;
import java.util.Map;

/**
 * RN的reactRootView缓存类
 */

public class RootViewCache {
    /**
     * 以组件名为key缓存的ReactRootView
     */
    private static final Map<String, ReactRootView> cache = new HashMap<>();


    /**
     * 预加载ReactRootView并放入缓存
     */
    public static void preload(ReactApplication reactApplication, String mainComponentName) {
        Logger.debug("创建ReactRootView----------");
        // Built on the application context so the view can start before any activity exists.
        // obtainView later rebinds the context to the activity through the MutableContextWrapper.
        ReactRootView rootView = new ReactRootView(new MutableContextWrapper((Context) reactApplication));
        rootView.startReactApplication(reactApplication.getReactNativeHost().getReactInstanceManager(), mainComponentName);
        Logger.debug("添加到缓存------------");
        // The cast above requires the ReactApplication to be a Context; a second preload for the
        // same name replaces the earlier entry.
        cache.put(mainComponentName, rootView);
    }

    public static ReactRootView obtainView(Activity activity, String mainComponentName) {
        final ReactRootView rootView = cache.get(mainComponentName);
        if (rootView == null) {
            return null;
        }
        // 重新绑定一下Activity，不绑定内部取出的context还是预加载传入的Application
        if (rootView.getContext() instanceof MutableContextWrapper) {
            ((MutableContextWrapper) rootView.getContext()).setBaseContext(activity);
        }
        return rootView;
    }


    public static void detachView(String mainComponentName) {
        // 防止异常，给try catch
        try {
            ReactRootView rootView = cache.get(mainComponentName);
            if (rootView == null) {
                Logger.debug("detachView: rootView == null");
                return;
            }
            //将RNRootView从旧的Parent上移除
            ViewGroup parent = (ViewGroup) rootView.getParent();
            // Only an attached view is removed, and in that case the whole map is emptied, not
            // just this name's entry, so later obtainView calls miss and ReactDelegate creates a
            // new view.
            if (parent != null) {
                Logger.debug("detachView: parent.removeView(rootView)");
                parent.removeView(rootView);
                //清空缓存
                cache.clear();
            }
        } catch (Throwable throwable) {
            // Any error here, such as a parent that is not a ViewGroup, is logged and swallowed.
            Logger.error("RNRootViewPreLoader:", throwable.getMessage());
        }
    }
}
