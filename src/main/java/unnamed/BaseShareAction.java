/*
 * Shares a title, text, link and image to one social platform through the Umeng ShareAction, with
 * each subclass choosing the platform through getPlatform and whether that platform's app must be
 * installed. Each public entry point first runs the installation check, then stores the share data
 * and callback in instance fields, then calls doShare, which reads those fields, so the fields
 * must be set before doShare runs and a later call overwrites an earlier one's data. Every
 * ShareCallback invocation is posted with runOnUiThread, so callers receive results on the main
 * thread whatever thread the SDK reports on.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;

public abstract class BaseShareAction implements Sharer {
    private Activity activity;
    /**
     * Callback of the most recent accepted share; the SDK listener reads this field when an event
     * arrives, so overlapping shares on one instance all report to the last stored callback.
     */
    private ShareCallback callback;
    private ShareImage image;
    private String title, content, url;

    public BaseShareAction(Activity activity) {
        this.activity = activity;
    }

    protected Activity getActivity() {
        return activity;
    }

    protected abstract SharePlatform getPlatform();


    /**
     * Subclasses return false to skip the installation check, as QZoneShare does.
     */
    protected boolean requiresInstalledApp() {
        return true;
    }

    /**
     * Builds the media from the stored fields and hands it to the SDK; a subclass can override
     * this step to delay or block the share, as QQShare does for storage permission.
     */
    protected void doShare() {
        if (url == null && null != callback) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure("分享地址不能为null");
                }
            });
            return;
        }
        ShareMedia shareMedia = new ShareMedia(url);
        shareMedia.setTitle(title);
        shareMedia.setImage(image);
        shareMedia.setContent(content);
        // Maps the SDK's events onto ShareCallback: onStart is ignored, and on error the
        // throwable's message is logged before a generic failure message is reported.
        UMShareListener listener = new UMShareListener() {
            @Override
            public void onStart(SharePlatform platform) {
            }

            @Override
            public void onResult(SharePlatform platform) {
                if (null != callback) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess();
                        }
                    });
                }
            }

            @Override
            public void onError(SharePlatform platform, Throwable throwable) {
                Logger.debug(throwable.getMessage());
                if (null != callback) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure("分享失败了");
                        }
                    });
                }
            }

            @Override
            public void onCancel(SharePlatform platform) {
                if (null != callback) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onCancel();
                        }
                    });
                }
            }
        };
        ShareAction shareAction = new ShareAction(activity)
                .setPlatform(getPlatform())
                .withMedia(shareMedia)
                .setCallback(listener);
        shareAction.share();
    }

    @Override
    public void share(ShareContent shareContent, ShareCallback shareCallback) {
        // The install check runs before any field is touched, so a rejected call leaves the
        // previous share's data in place.
        if (requiresInstalledApp() && !UMShareAPI.get(getActivity()).isInstall(getActivity(), getPlatform())) {
            if (null != shareCallback) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        shareCallback.onFailure("未安装应用");
                    }
                });
            }
            return;
        }
        title = shareContent.getTitle();
        content = shareContent.getContent();
        url = shareContent.getUrl();
        // The image may be a Bitmap, a String or an Integer, each passed to the matching
        // ShareImage constructor; anything else, including null, fails the share, by which point
        // title, content and url have already been overwritten.
        if (shareContent.getImage() instanceof Bitmap) {
            image = new ShareImage(activity, (Bitmap) shareContent.getImage());
        } else if (shareContent.getImage() instanceof String) {
            image = new ShareImage(activity, (String) shareContent.getImage());
        } else if (shareContent.getImage() instanceof Integer) {
            image = new ShareImage(activity, (int) shareContent.getImage());
        } else {
            if (null != shareCallback) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        shareCallback.onFailure("图片格式不正确");
                    }
                });
            }
            return;
        }
        // The callback is stored only after the image has been accepted.
        this.callback = shareCallback;
        doShare();
    }

    @Override
    public void shareBitmap(String title, String content, Bitmap bitmap, String url, ShareCallback callback) {
        if (requiresInstalledApp() && !UMShareAPI.get(getActivity()).isInstall(getActivity(), getPlatform())) {
            if (null != callback) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure("未安装应用");
                    }
                });
            }
            return;
        }
        this.title = title;
        this.content = content;
        this.url = url;
        // Unlike share, this path does no image-type dispatch and wraps the given bitmap directly.
        this.image = new ShareImage(activity, bitmap);
        this.callback = callback;
        doShare();
    }

    @Override
    public void shareImageUrl(String title, String content, String imageUrl, String url, ShareCallback callback) {
        if (requiresInstalledApp() && !UMShareAPI.get(getActivity()).isInstall(getActivity(), getPlatform())) {
            if (null != callback) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure("未安装应用");
                    }
                });
            }
            return;
        }
        this.title = title;
        this.content = content;
        this.url = url;
        this.image = new ShareImage(activity, imageUrl);
        this.callback = callback;
        doShare();
    }

    /**
     * Shows a short toast on the stored activity; QQShare uses it for its permission hint.
     */
    public void showToast(String text) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }
}
