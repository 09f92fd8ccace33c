// Stand-in for the Umeng share SDK's image (UMImage), under the name the app uses: turns the
// image into a Uri the platform app can read.
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

public class ShareImage {
    private final Uri uri;

    /** The bitmap is stored in the shared image gallery (the reason QQ asks for storage access). */
    public ShareImage(Context context, Bitmap bitmap) {
        String stored = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, null, null);
        uri = stored == null ? null : Uri.parse(stored);
    }

    public ShareImage(Context context, String imageUrl) {
        uri = Uri.parse(imageUrl);
    }

    public ShareImage(Context context, int resId) {
        uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + resId);
    }

    public Uri getUri() {
        return uri;
    }
}
