// Stand-in for the Umeng share SDK's PlatformConfig: the app ids registered per platform; a
// platform without one cannot be shared to.
package com.umeng.socialize;

import java.util.EnumMap;
import java.util.Map;

import unnamed.SharePlatform;

public class PlatformConfig {
    private static final Map<SharePlatform, String> APP_IDS = new EnumMap<>(SharePlatform.class);

    public static void setWeixin(String appId, String appSecret) {
        APP_IDS.put(SharePlatform.WEIXIN, appId);
        APP_IDS.put(SharePlatform.WEIXIN_CIRCLE, appId);
    }

    public static void setQQZone(String appId, String appKey) {
        APP_IDS.put(SharePlatform.QQ, appId);
        APP_IDS.put(SharePlatform.QZONE, appId);
    }

    static String getAppId(SharePlatform platform) {
        return APP_IDS.get(platform);
    }
}
