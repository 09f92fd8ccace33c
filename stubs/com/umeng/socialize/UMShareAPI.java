// Stand-in for the Umeng share SDK's UMShareAPI: answers isInstall from the PackageManager and
// reports the pending share's outcome when the host activity forwards onActivityResult.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import unnamed.SharePlatform;

/**
 * One instance serves every context and holds a single pending share, which a newer share
 * replaces; the config is stored but never applied here, unlike in the real SDK.
 */
public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private UMShareConfig config;
    private ShareAction pending;

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void setShareConfig(UMShareConfig config) {
        this.config = config;
    }

    public boolean isInstall(Activity activity, SharePlatform platform) {
        try {
            activity.getPackageManager().getPackageInfo(platform.getPackageName(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    void setPending(ShareAction action) {
        pending = action;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != ShareAction.REQUEST_CODE || pending == null) {
            return;
        }
        ShareAction action = pending;
        pending = null;
        action.finish(resultCode);
    }
}
