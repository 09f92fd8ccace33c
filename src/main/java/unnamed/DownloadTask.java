package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a url into a file over HttpManager's client on a background thread: execute() starts
 * it, cancel(true) stops it, and the Callback hears on the main thread.
 */
public class DownloadTask extends AsyncTask<Void, Integer, File> {

    public interface Callback {
        /**
         * Before the download, on the thread that starts it; nothing by default.
         */
        default void onStart() {
        }

        void onSuccess(File file);

        void onFailure(File file, String message);

        /**
         * Percent of the Content-Length received so far; nothing by default.
         */
        default void onProgress(int progress) {
        }
    }

    /**
     * What an activity hears of its download: the file saved, or why it failed.
     */
    public interface DownloadListener {
        void onSuccess(File file);

        void onFailure(String failMsg);
    }

    private final String url;
    private final File file;
    private final Callback callback;
    private String failMsg;

    public DownloadTask(String url, String path, Callback callback) {
        this.url = url;
        this.file = new File(path);
        this.callback = callback;
    }

    /**
     * Saves url as savePath + fileName; with showProgress a progress dialog on activity follows
     * the download until it ends.
     */
    public DownloadTask(final Activity activity, String url, final boolean showProgress, String savePath, String fileName,
                        final DownloadListener listener) {
        this(url, savePath + fileName, new Callback() {
            private ProgressDialog dialog;

            @Override
            public void onStart() {
                if (showProgress && !activity.isFinishing()) {
                    dialog = new ProgressDialog(activity);
                    dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    dialog.show();
                }
            }

            @Override
            public void onProgress(int progress) {
                if (dialog != null) {
                    dialog.setProgress(progress);
                }
            }

            @Override
            public void onSuccess(File file) {
                dismiss();
                listener.onSuccess(file);
            }

            @Override
            public void onFailure(File file, String message) {
                dismiss();
                listener.onFailure(message);
            }

            private void dismiss() {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    @Override
    protected void onPreExecute() {
        callback.onStart();
    }

    @Override
    protected File doInBackground(Void... voids) {
        try {
            if (HttpUrl.parse(url) == null) {
                // a local file, as a path or a file:// URI: its bytes are copied
                try (InputStream in = new FileInputStream(Uri.parse(url).getPath())) {
                    return copy(in, -1);
                }
            }
            try (Response response = HttpManager.getInstance().execute(new Request.Builder().url(url).build())) {
                if (!response.isSuccessful()) {
                    failMsg = response.code() + " " + response.message();
                    return null;
                }
                return copy(response.body().byteStream(), response.body().contentLength());
            }
        } catch (IOException | RuntimeException e) {
            failMsg = e.getMessage();
            return null;
        }
    }

    private File copy(InputStream source, long total) throws IOException {
        file.getParentFile().mkdirs();
        try (InputStream in = source; OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            long sum = 0;
            int len;
            while (!isCancelled() && (len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
                sum += len;
                if (total > 0) {
                    publishProgress((int) (sum * 100 / total));
                }
            }
        }
        return file;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        callback.onProgress(values[0]);
    }

    @Override
    protected void onPostExecute(File result) {
        if (result != null) {
            callback.onSuccess(result);
        } else {
            callback.onFailure(file, failMsg);
        }
    }
}
