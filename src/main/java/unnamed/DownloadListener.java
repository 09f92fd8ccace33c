/*
 * Receives a download's outcome: the saved file's absolute path, whole-number percentages as bytes
 * arrive, or an error message.
 */
package unnamed;

/**
 * download listener
 */
public interface DownloadListener {
    void onComplete(String filePath);
    void onProgress(int progress);
    void onFailure(String msg);
}
