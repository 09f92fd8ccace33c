package unnamed;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * Basic http request.
 */
public abstract class BaseHttpRequest implements HttpRequest {

    /**
     * Subclasses supply the transport through requestSync and requestAsync; this class only routes
     * GET and POST to them.
     */
    private String baseUrl;
    private Map<String, String> headers;
    protected final String httpGet = "GET";
    protected final String httpPost = "POST";
    public BaseHttpRequest() {
        // Starts with an empty map; setHeaders replaces the reference, so passing null leaves it
        // null.
        headers = new HashMap<>();
    }

    @Override
    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    @Override
    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    @Override
    public NetResponse getSync(Map<String, String> params) throws NetException {
        return requestSync(this.getBaseUrl(), httpGet, params);
    }

    @Override
    public NetResponse postSync(String json) throws NetException {
        // The JSON text is parsed into a string map before it is sent.
        return requestSync(this.getBaseUrl(), httpPost, JsonUtils.fromJson(json));
    }

    @Override
    public void getAsync(Map<String, String> params, NetCallback callback) {
        requestAsync(this.getBaseUrl(), httpGet, params, callback);
    }

    @Override
    public void postAsync(String json, NetCallback callback) {
        requestAsync(this.getBaseUrl(), httpPost, JsonUtils.fromJson(json), callback);
    }

    /**
     * process request synchronously.
     * @param baseUrl base url.
     * @param method request method.
     * @param params request params.
     * @return net response.
     * @throws NetException net exception.
     */
    protected abstract NetResponse requestSync(String baseUrl,
                                               String method, Map<String, String> params) throws NetException;

    /**
     * process request asynchronously.
     * @param baseUrl base url.
     * @param method request method.
     * @param params request params.
     * @param callback net callback.
     */
    protected abstract void requestAsync(String baseUrl, String method,
                                         Map<String, String> params, NetCallback callback);

    /**
     * get base url.
     * @return base url.
     */
    protected String getBaseUrl() {
        return baseUrl;
    }

    /**
     * get headers.
     * @return init map.
     */
    protected Map<String, String> getHeaders() {
        return headers;
    }

    /**
     * append params.
     * @param baseUrl base url.
     * @param params params.
     * @return appended result.
     */
    protected String appendParams(String baseUrl, Map<String, String> params) {
        // Joins with '&' when the url already has a query: "h?x=1" plus {a=2} gives "h?x=1&a=2". A
        // null or empty map returns baseUrl unchanged.
        if (params == null || params.isEmpty()) {
            return baseUrl;
        }
        if (baseUrl.contains("?")) {
            if (!baseUrl.endsWith("?")) {
                baseUrl = baseUrl + "&";
            }
        }
        else {
            baseUrl = baseUrl + "?";
        }
        int index = 0;
        for (String key : params.keySet()) {
            if (index > 0) {
                baseUrl = baseUrl + "&";
            }
            baseUrl = baseUrl + key + "=" + Uri.encode(params.get(key));
            index += 1;
        }
        return baseUrl;
    }
}
