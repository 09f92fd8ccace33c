// Stand-in for the Umeng share SDK's platform enum (SHARE_MEDIA), under the name the app uses:
// each platform names the app (and, for WeChat, the screen) a share is handed to.
package unnamed;

public enum SharePlatform {
    WEIXIN("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"),
    WEIXIN_CIRCLE("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI"),
    QQ("com.tencent.mobileqq", null),
    QZONE("com.qzone", null);

    private final String packageName;
    private final String activityName;

    SharePlatform(String packageName, String activityName) {
        this.packageName = packageName;
        this.activityName = activityName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getActivityName() {
        return activityName;
    }
}
