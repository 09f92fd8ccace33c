package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Downloads an image into the app's image save folder.
 */
public class ImageDownloader {

    /**
     * Downloads url in the background; callback is told the saved file's path on the main thread.
     * A failed download is only logged.
     */
    public static void download(final String url, final Callback callback) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        HttpManager.getInstance().downloadFile(url, PathUtil.getImageSaveDir(), null, new DownloadListener() {
            @Override
            public void onComplete(final String filePath) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDownloaded(filePath);
                    }
                });
            }

            @Override
            public void onProgress(int progress) {
                // only the finished file is reported
            }

            @Override
            public void onFailure(String msg) {
                Logger.error("ImageDownloader", "download failed: " + url + " " + msg);
            }
        });
    }

    public interface Callback {
        void onDownloaded(String path);
    }
}
