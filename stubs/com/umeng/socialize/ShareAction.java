// Stand-in for the Umeng share SDK's ShareAction: hands the share to the platform app with an
// ACTION_SEND intent for its package; the result comes back through UMShareAPI.onActivityResult.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import unnamed.SharePlatform;
import unnamed.ShareMedia;

/**
 * Every setter must run before share(), because the platform, the media, its image and the
 * listener are all used without null checks; a missing app id or a missing target app ends in
 * onError.
 */
public class ShareAction {
    static final int REQUEST_CODE = 10103;
    private final Activity activity;
    private SharePlatform platform;
    private ShareMedia media;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SharePlatform platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(ShareMedia media) {
        this.media = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        listener.onStart(platform);
        if (PlatformConfig.getAppId(platform) == null) {
            listener.onError(platform, new IllegalStateException("no app id for " + platform));
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(platform.getPackageName());
        if (platform.getActivityName() != null) {
            intent.setClassName(platform.getPackageName(), platform.getActivityName());
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, media.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, media.getContent() + "\n" + media.getUrl());
        Uri image = media.getImage().getUri();
        if (image != null) {
            intent.setType("image/*").putExtra(Intent.EXTRA_STREAM, image)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setType("text/plain");
        }
        UMShareAPI.get(activity).setPending(this);
        try {
            activity.startActivityForResult(intent, REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            UMShareAPI.get(activity).setPending(null);
            listener.onError(platform, e);
        }
    }

    void finish(int resultCode) {
        if (resultCode == Activity.RESULT_OK) {
            listener.onResult(platform);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel(platform);
        } else {
            listener.onError(platform, new IllegalStateException("share result " + resultCode));
        }
    }
}
