package unnamed;

/**
 * Progress and result of HttpRequest.download; the same calls as DownloadListener.
 */
public interface FileDownloadCallback extends DownloadListener {
}
