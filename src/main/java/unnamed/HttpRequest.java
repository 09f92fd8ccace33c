package unnamed;

import java.util.Map;

/**
 * Basic http request interface.
 */
public interface HttpRequest {

    /**
     * set base url.
     * @param baseUrl base url;
     */
    void setBaseUrl(String baseUrl);

    /**
     * set the header for request.
     * @param headers init headers.
     */
    void setHeaders(Map<String, String> headers);

    /**
     * send the get request synchronously.
     * @param params request params.
     * @return web response.
     * @throws NetException net exception.
     */
    NetResponse getSync (Map<String, String> params) throws NetException;

    /**
     * send post request synchronously.
     * @param json json request params.
     * @return web response.
     * @throws NetException net exception.
     */
    NetResponse postSync (String json) throws NetException;

    /**
     * send async get request.
     * @param params request params.
     * @param callback NOTE: getContent will be invoked in background thread, if so, you can't make ui opera.
     */
    void getAsync(Map<String, String> params, NetCallback callback);

    /**
     * send async post request.
     * @param json request params.
     * @param callback NOTE: getContent will be invoked in background thread, if so, you can't make ui opera.
     */
    void postAsync(String json, NetCallback callback);


    /**
     * process upload request.
     * @param requestParams params for request.
     * @return upload result.
     */
    NetResponse upload(Map<String, Object> requestParams) throws NetException;


    /**
     * process upload request.
     * @param requestParams params for request.
     */
    void uploadAsync(Map<String, Object> requestParams, NetCallback callback);

    /**
     * process download request.
     * @param saveDir save directory.
     * @param fileName file name.
     * @param callback download callback.
     */
    void download(String saveDir, String fileName, DownloadListener callback);


    /**
     * cancel by tag.
     * @param tag tag for cancel.
     */
    void cancel(Object tag);

}
