package unnamed;

import java.io.File;

/**
 * What Compressor reports, on the main thread: onStart once, then onSuccess or onError for each
 * picture in the order given.
 */
public interface CompressCallback {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
