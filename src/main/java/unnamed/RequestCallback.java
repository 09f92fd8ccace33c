package unnamed;

/**
 * Answer of NetRequestBusiness' asynchronous requests, given on the main thread. Callers name the
 * reply's parser getResponseData, createResponseData or getResponseType; each leads to the one
 * the caller overrides.
 */
public interface RequestCallback<T> {

    default ResponseData<T> getResponseData() {
        return createResponseData();
    }

    default ResponseData<T> createResponseData() {
        return getResponseType();
    }

    default ResponseData<T> getResponseType() {
        throw new IllegalStateException("no ResponseData given for this request");
    }

    void onSuccess(T result);

    void onFailure(String message);

    void onError(Exception e);
}
