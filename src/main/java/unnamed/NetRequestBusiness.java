/*
 * Portal requests in two forms: sync methods return what the ResponseData parses, async ones
 * report to a RequestCallback; the form variants send a param map to a url.
 */
package unnamed;

import java.util.Map;

/**
 * Requests to the portal.
 */
public interface NetRequestBusiness {

    <T> T requestSync(BaseRequest request, ResponseData<T> responseData);

    <T> void requestAsync(BaseRequest request, RequestCallback<T> callback);

    <T> T formRequestSync(String url, Map<String, Object> params, ResponseData<T> responseData) throws Exception;

    <T> void formRequestAsync(String url, Map<String, Object> params, RequestCallback<T> callback);

    void cancelRequest();
}
