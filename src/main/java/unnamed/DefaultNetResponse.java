/*
 * Holds the status code, reason phrase, body text and header multimap of one finished HTTP
 * exchange. All four are set by the constructor and only read afterwards, since there are no
 * setters.
 */
package unnamed;

import java.util.List;
import java.util.Map;

/**
 * Default implement for net response.
 */
public class DefaultNetResponse implements NetResponse{

    private String content;
    private int code;
    private String message;
    private Map<String, List<String>> headers;
    /**
     * Stores each argument as given; the headers map is kept by reference, not copied.
     * OkHttpRequest builds it from an OkHttp response after reading the whole body into a string.
     */
    public DefaultNetResponse(int responseCode, String responseMsg,
                              String responseContent, Map<String, List<String>> headers) {
        this.code = responseCode;
        this.message = responseMsg;
        this.content = responseContent;
        this.headers = headers;
    }
    @Override
    public String getContent() {
        return content;
    }

    @Override
    public int getCode() {
        return code;
    }
    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    @Override
    public String toString() {
        // Prints the full body text, so a large response gives a long string here.
        return "DefaultNetResponse{" +
                "mResponseCode=" + code +
                ", mResponseMessage='" + message + '\'' +
                ", mResponseContent='" + content + '\'' +
                ", mHeaders=" + headers +
                '}';
    }
}
