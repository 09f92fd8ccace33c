// Stand-in for the Umeng share SDK's UMShareListener: the outcome of one share.
package com.umeng.socialize;

import unnamed.SharePlatform;

public interface UMShareListener {
    void onStart(SharePlatform platform);

    void onResult(SharePlatform platform);

    void onError(SharePlatform platform, Throwable throwable);

    void onCancel(SharePlatform platform);
}
