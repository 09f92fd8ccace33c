/*
 * Implements BaseHttpRequest on top of the HttpManager singleton. The synchronous GET, POST and
 * upload calls turn an OkHttp Response into a DefaultNetResponse, built from its code, message,
 * full body string and header multimap, or into an EmptyNetResponse when there is no body. An
 * IOException becomes NetException with code -1. The asynchronous variants convert
 * ResponseCallback events into NetCallback calls: a 2xx response goes to onSuccess, while a
 * transport failure or non-2xx status goes to onFailure. Every call targets the base URL, and the
 * tag fixed at construction marks this instance's GET and POST requests.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class OkHttpRequest extends BaseHttpRequest {

    /**
     * The tag is this instance's own, given to each of its GET and POST requests.
     */
    private final Object tag;

    /**
     * The tag may be null, and then this instance's requests carry no tag.
     */
    public OkHttpRequest(String baseUrl, Map<String, String> headers, Object tag) {
        setBaseUrl(baseUrl);
        setHeaders(headers);
        this.tag = tag;
    }
    @Override
    public void cancel(Object tag) {
        HttpManager.getInstance().cancelByTag(tag);
    }
    @Override
    public NetResponse upload(Map<String, Object> requestParams) throws NetException {
        // response.body().string() reads the entire body into memory and closes it, so the
        // returned object no longer depends on the connection.
        Response response = null;
        try {
            response = HttpManager.getInstance().upload(this.getBaseUrl(), requestParams);
        } catch (IOException e) {
            throw new NetException(-1, e);
        }
        try {
            if (response != null && response.body() != null) {
                return new DefaultNetResponse(
                        response.code(),
                        response.message(),
                        response.body().string(),
                        response.headers().toMultimap());
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw new NetException(-1, e);
        }
        // Reached only when the upload returned no body.
        return new EmptyNetResponse();
    }
    
    @Override
    public void uploadAsync(Map<String, Object> requestParams, final NetCallback callback) {
        // The callback is used without a null check, so it must not be null. Events arrive on
        // OkHttp's dispatcher thread.
        HttpManager.getInstance().uploadAsync(this.getBaseUrl(), requestParams, new ResponseCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                callback.onFailure(new NetException(-1, e));
            }

            @Override
            public void onSuccess(Response response) {
                try {
                    callback.onSuccess(new DefaultNetResponse(
                            response.code(),
                            response.message(),
                            response.body().string(),
                            response.headers().toMultimap()));
                } catch (IOException e) {
                    callback.onFailure(new NetException(-1, e));
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Response response, int errorCode) {
                // errorCode is the -1 that HttpManager passes, and the message is the HTTP reason
                // phrase.
                callback.onFailure(new NetException(errorCode, response.message()));
            }
            @Override
            public void onCanceled(Request request, Object tag) {
                // A cancelled upload is only logged; the NetCallback hears nothing.
                Logger.warn("request is canceled tag = " + tag.toString());
            }
        });
    }

    @Override
    public void download(String saveDir, String fileName, @NonNull final DownloadListener callback) {
        // Forwards each event unchanged to the caller's listener, on OkHttp's background thread.
        HttpManager.getInstance().downloadFile(this.getBaseUrl(), saveDir, fileName, new DownloadListener() {
            @Override
            public void onComplete(String filePath) {
                callback.onComplete(filePath);
            }

            @Override
            public void onProgress(int progress) {
                callback.onProgress(progress);
            }

            @Override
            public void onFailure(String message) {
                callback.onFailure(message);
            }
        });
    }

    @Override
    protected NetResponse requestSync(String baseUrl, String method, Map<String, String> params) throws NetException{
        Response rawResponse = null;
        try {
            // The method is matched against "GET" and "POST". Any other value leaves rawResponse
            // null, so EmptyNetResponse is returned.
            if (httpGet.equals(method)){
                rawResponse = HttpManager.getInstance().get(baseUrl, params, tag);
            } else if (httpPost.equals(method)) {
                rawResponse = HttpManager.getInstance().post(baseUrl, params, tag);
            }
        }catch (IOException e){
            throw new NetException(-1, e);
        }

        try {
            if (rawResponse != null && rawResponse.body() != null) {
                return new DefaultNetResponse(
                        rawResponse.code(),
                        rawResponse.message(),
                        rawResponse.body().string(),
                        rawResponse.headers().toMultimap());
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw new NetException(-1, e);
        }
        return new EmptyNetResponse();
    }

    @Override
    protected void requestAsync(String baseUrl, String method, Map<String, String> params, @NonNull final NetCallback callback){
        if (httpGet.equals(method)){
            HttpManager.getInstance().getAsync(baseUrl, params, tag, new ResponseCallback() {
                @Override
                public void onFailure(Request request, Exception e) {
                    callback.onFailure(new NetException(-1, e));
                }

                @Override
                public void onSuccess(Response response) {
                    try {
                        callback.onSuccess(new DefaultNetResponse(
                                response.code(),
                                response.message(),
                                response.body().string(),
                                response.headers().toMultimap()));
                    } catch (IOException e) {
                        callback.onFailure(new NetException(-1, e));
                        e.printStackTrace();
                    }

                }

                @Override
                public void onError(Response response, int errorCode) {
                    callback.onFailure(new NetException(errorCode, response.message()));
                }

                @Override
                public void onCanceled(Request request, Object tag) {}
            });
        }
        else if (httpPost.equals(method)){
            HttpManager.getInstance().postAsync(baseUrl, params, tag, new ResponseCallback() {
                @Override
                public void onFailure(Request request, Exception e) {
                    callback.onFailure(new NetException(-1, e));
                }

                @Override
                public void onSuccess(Response response) {
                    try {
                        callback.onSuccess(new DefaultNetResponse(
                                response.code(),
                                response.message(),
                                response.body().string(),
                                response.headers().toMultimap()));
                    } catch (IOException e) {
                        callback.onFailure(new NetException(-1, e));
                        e.printStackTrace();
                    }

                }

                @Override
                public void onError(Response response, int errorCode) {
                    callback.onFailure(new NetException(errorCode, response.message()));
                }

                @Override
                public void onCanceled(Request request, Object tag) {
                    Logger.warn(tag.toString() + " is canceled ");
                }
            });
        }
    }
}
