package unnamed;

/**
 * Answer of NetRequestBusiness' asynchronous requests, given on the main thread; getResponseData
 * gives the reply's parser.
 */
public interface RequestCallback<T> {

    default ResponseData<T> getResponseData() {
        throw new IllegalStateException("no ResponseData given for this request");
    }

    void onSuccess(T result);

    void onFailure(String message);

    void onError(Exception e);
}
