/*
 * Receives one OkHttp call's outcome from HttpManager: transport failure, cancellation, a 2xx
 * response or another status.
 */
package unnamed;

import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp callback.
 */
public interface ResponseCallback {
    void onFailure(Request request, Exception e);
    void onCanceled(Request request, Object tag);
    void onSuccess(Response response);
    void onError(Response response, int errorCode);
}
