/*
 * Creates the Sharer for a platform, hiding which BaseShareAction subclass implements it; the QQ,
 * QZone and Weixin methods return a new instance bound to the given activity.
 */
package unnamed;

import android.app.Activity;

/**
 * 创建分享分享工厂类
 */
public class ShareFactory {
    public static Sharer createQqShare(Activity activity) {
        return new QQShare(activity);
    }

    public static Sharer createQzoneShare(Activity activity) {
        return new QZoneShare(activity);
    }

    public static Sharer createWeixinCircleShare(Activity activity) {
        return new WeixinCircleShare(activity);
    }

    public static Sharer createWeixinShare(Activity activity) {
        return new WeixinShare(activity);
    }

    public static Sharer createSinaWeiboShare(Activity activity) {
        return null;
    }
}
