package unnamed;

/**
 * Receives the outcome of one share: success, failure with a message, or cancellation.
 */
public interface ShareCallback {
    void onSuccess();

    void onFailure(String msg);

    void onCancel();
}
