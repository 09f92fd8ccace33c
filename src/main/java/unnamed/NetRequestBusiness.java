package unnamed;

import java.util.Map;

/**
 * Requests to the portal. Callers also name the asynchronous request "request" or "send", and
 * the synchronous one "send".
 */
public interface NetRequestBusiness {

    <T> T requestSync(BaseRequest request, ResponseData<T> responseData);

    <T> void requestAsync(BaseRequest request, RequestCallback<T> callback);

    <T> T formRequestSync(String url, Map<String, Object> params, ResponseData<T> responseData) throws Exception;

    <T> void formRequestAsync(String url, Map<String, Object> params, RequestCallback<T> callback);

    void cancelRequest();

    default <T> T send(BaseRequest request, ResponseData<T> responseData) {
        return requestSync(request, responseData);
    }

    default <T> void send(BaseRequest request, RequestCallback<T> callback) {
        requestAsync(request, callback);
    }

    default <T> void request(BaseRequest request, RequestCallback<T> callback) {
        requestAsync(request, callback);
    }
}
