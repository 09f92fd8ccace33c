package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs downloads: an activity's DownloadTasks (start, then release when the activity goes) and
 * plain downloads of a url into a folder (download).
 */
public class FileDownloader {

    public interface Callback {
        /**
         * path of the downloaded file, or "" when the download failed.
         */
        void onComplete(String path);
    }

    private static final List<DownloadTask> tasks = new ArrayList<>();

    public static void start(DownloadTask task) {
        tasks.add(task);
        task.execute();
    }

    /**
     * Cancels the tasks started so far; a cancelled task reports nothing more.
     */
    public static void release() {
        for (DownloadTask task : tasks) {
            task.cancel(true);
        }
        tasks.clear();
    }

    /**
     * Downloads url as root/fileName; callback hears on the main thread.
     */
    public static void download(String root, String fileName, final Callback callback, String url) {
        new DownloadTask(url, new File(root, fileName).getPath(), new DownloadTask.Callback() {
            @Override
            public void onSuccess(File file) {
                callback.onComplete(file.getAbsolutePath());
            }

            @Override
            public void onFailure(File file, String message) {
                Logger.error("FileDownloader", url + ": " + message);
                callback.onComplete("");
            }
        }).execute();
    }
}
