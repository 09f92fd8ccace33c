package unnamed;

/**
 * Answer of an asynchronous HttpRequest call, given on OkHttp's background thread.
 */
public interface NetCallback {

    void onSuccess(NetResponse response);

    void onFailure(NetException e);
}
