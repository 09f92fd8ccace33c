package unnamed;

import android.graphics.Bitmap;

/**
 * Shares a link with title, text and an image, given as a content object, Bitmap or image URL,
 * reporting the outcome to a ShareCallback.
 */
public interface Sharer {

    void share(ShareContent shareContent, ShareCallback shareCallback);

    void shareBitmap(String title, String content, Bitmap bitmap, String url, ShareCallback callback);

    void shareImageUrl(String title, String content, String imageUrl, String url, ShareCallback callback);

}
