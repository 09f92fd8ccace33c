/*
 * Turns a scheme parameter map into an explicit Activity launch: the PageProvider maps "page" to a
 * class name, the PackageManager confirms that the class resolves, and the map becomes String
 * extras. setPageProvider has to be called before dispatch.
 */
package com.eldavik.gmp.zz.scheme.sdk;

import android.content.Context;
import android.content.Intent;

import com.eldavik.gmp.zz.app.SystemApplication;

import java.util.Map;

/**
 * 按 page 打开 {@link PageProvider} 注册的 Activity，参数作为 Intent 的 extra
 */
public class SchemeSDK {

    private final Context context;

    private PageProvider pageProvider;

    public SchemeSDK(Context context) {
        this.context = context;
    }

    public void setPageProvider(PageProvider pageProvider) {
        this.pageProvider = pageProvider;
    }

    public void dispatch(SchemeParameter parameter) throws ActivityNotFoundException {
        Map<String, Object> parameters = parameter.getParameters();
        // A missing "page" key gives getActivity a null sid, which by the provider's contract
        // returns null and leads to the exception below.
        String target = pageProvider.getActivity((String) parameters.get("page"));
        if (target == null) {
            throw new ActivityNotFoundException("no page given");
        }
        Intent intent = new Intent().setClassName(context, target);
        if (context.getPackageManager().resolveActivity(intent, 0) == null) {
            throw new ActivityNotFoundException("not found activity: " + target);
        }
        for (Map.Entry<String, Object> entry : parameters.entrySet()) {
            // String.valueOf turns every value into text, "page" included: a null value arrives as
            // "null", and 3 arrives as "3".
            intent.putExtra(entry.getKey(), String.valueOf(entry.getValue()));
        }
        // Needed because context need not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launcher != null && target.equals(launcher.getComponent().getClassName())) {
            // 主界面已在运行时关闭其上的页面、把它带到前台，不另开一个（预加载的 ReactRootView 只能有一个 parent）
            SystemApplication.closeActivities();
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        context.startActivity(intent);
    }
}
